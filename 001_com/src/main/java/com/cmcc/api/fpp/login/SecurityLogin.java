/*
 * SecurityLogin works out a device location and writes it into one shared CmccLocation, which
 * locCapability returns. locCapability tries, in order, a GPS fix (point type only), the in-memory
 * LocationCache, a per-cell record from locationDbHelper, and finally a network request. That
 * request is built from cell and Wi-Fi data, optionally encrypted, posted over HTTP and parsed
 * back into the location. The caller thread and LocationUpdateThread workers share location,
 * locationCache, cellRecord and requestBody, and they serialize on this instance's monitor.
 * Construct with a non-null Context and call start() (or setLocationParam) before locCapability,
 * because locationParam is dereferenced without a null check.
 */
package com.cmcc.api.fpp.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.cmcc.api.fpp.wifi.ConfigHolder;
import com.cmcc.api.fpp.wifi.WifiScanner;
import com.cmcc.api.fpp.bean.CellErrorReporter;
import com.cmcc.api.fpp.bean.CellRecord;
import com.cmcc.api.fpp.bean.ClientInfo;
import com.cmcc.api.fpp.bean.CmccLocation;
import com.cmcc.api.fpp.bean.LatLonPair;
import com.cmcc.api.fpp.bean.LocationCache;
import com.cmcc.api.fpp.bean.LocationParam;
import com.cmcc.api.fpp.bean.LocationResponse;
import com.cmcc.api.fpp.server.LocationService;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.Hashtable;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.xml.sax.SAXException;

public class SecurityLogin {

    /**
     * Log tag used only by closeDb.
     */
    private String logTag;
    /**
     * Ends each labelled line written by the append helpers, e.g. "LocType:2\r\n".
     */
    private String lineSeparator;
    /**
     * Terminates each key=value pair written by appendField and the value written by
     * appendReserve.
     */
    private String fieldSeparator;
    private String keyValueSeparator;
    /**
     * Key handed to LocationUtils.encrypt in sendRequest when the environment is not ENV_LANXUN.
     */
    private String signKey;
    /**
     * Request text shared between buildPosRequest, which clears and replaces it, and sendRequest,
     * which reads it; both are synchronized so one request is not sent while another is being
     * built.
     */
    private StringBuffer requestBody;
    /**
     * In-memory results, one slot per location type plus a gps slot, together with the cell and
     * Wi-Fi identifiers that the cache checks compare against.
     */
    private LocationCache locationCache;
    /**
     * Stays null until setLocationParam or start() supplies one; isLocParamValid rejects a null
     * value, but locCapability reads it directly.
     */
    private LocationParam locationParam;
    /**
     * The object returned by locCapability; every locate path and every background thread writes
     * into it, so a result a caller already holds can change later.
     */
    private CmccLocation location;
    private Context context;
    private CacheDbConfig cacheDbConfig;

    /**
     * started and paused are checked by LocationUpdateThread.run and saveLocationToCache, so
     * background work and database writes happen only between start() and pause()/stop().
     */
    private boolean started;
    private boolean paused;
    /**
     * When true, the network code comes from ServerConfig.defaultApn instead of the live network
     * type. Being static, it applies to every instance.
     */
    private static boolean fallbackMode;
    private CellErrorReporter errorReporter;

    /**
     * Identity of the current cell, refreshed by buildCellRecord; it is the lookup key for
     * locationDbHelper and the source of the cell fields in saved records.
     */
    private CellRecord cellRecord;
    /**
     * Last record that isDbEfficient judged usable; isCacheExpired reads its timestamp.
     */
    private CellRecord cachedRecord;
    /**
     * Set to the time of the first locCapability call and compared in isCacheExpired; 0 means not
     * yet set.
     */
    private long expireTime;
    private boolean firstCall;
    private LocationDbHelper locationDbHelper;
    private ConfigHolder configHolder;

    /**
     * Created lazily by start() or stop() and reused, so the same LocationService intent is used
     * to start and stop the service.
     */
    private Intent serviceIntent;
    /**
     * The "CmccLocParamFile" preferences, holding the isPause flag and the last serviceId.
     */
    private SharedPreferences prefs;
    /**
     * Bound to the main looper in the constructor, so GPS start and stop run on the main thread
     * whichever thread calls start/pause/stop.
     */
    private EventHandler handler;

    /**
     * Only references are kept. clearUpdateThreads drops them but does not interrupt a thread that
     * is already running.
     */
    private LocationUpdateThread updateThread;
    private LocationUpdateThread dbUpdateThread;

    /**
     * Receives what=11 from start/restart and what=12 from pause/stop, and switches GPS and
     * LocationStatusManager on or off.
     */
    private class EventHandler extends Handler {

        public EventHandler(Looper ml) {
            super(ml);
        }

        @Override
        public void handleMessage(Message msg) {

            // Codes other than 11 and 12 fall through to the base Handler unchanged.
            switch (msg.what) {
                case 11:
                    GpsManager.getInstance(context).startGps();
                    LocationStatusManager.getInstance().start(context);
                    break;

                case 12:
                    GpsManager.getInstance(context).stopGps();
                    LocationStatusManager.getInstance().stop();
                    break;
            }

            super.handleMessage(msg);
        }
    }

    /**
     * 使用异步线程进行网络定位
     */
    public class LocationUpdateThread extends Thread {

        private String source;

        public LocationUpdateThread(String source) {
            this.source = "";
            this.source = source;
        }

        /**
         * Network locate that runs inside a worker thread. It follows locateViaNetwork's checks
         * but returns nothing and never consults the database on failure; results land in location
         * and locationCache. On error 102 with a GPS fix, it substitutes the GPS position with a
         * 500 error range.
         */
        public synchronized  void locateInThread() throws SAXException, ParserConfigurationException {
            // Invalid parameters stop here with 706 and send no request.
            if (!isLocParamValid()) {
                location.setsdkErrCode(706);
                return;
            }

            ClientInfo info = getClientInfo();
            // locateByGps may overwrite location with the last-known fix, but unlike
            // locateViaNetwork the method carries on, so the network result can replace it.
            if (GpsManager.getInstance(context).isEnabled() && locationParam.getLocType().equals("1")) {
                locateByGps();
            }

            int netCode;
            // netCode selects the route in postLocationRequest. 3 is WIFI and goes straight to
            // ServerConfig.url; a MOBILE type takes whatever getApnType returns; -1 and -2 abort
            // below.
            if (fallbackMode) {
                netCode = LocationUtils.getNetworkCode(ServerConfig.defaultApn);
            } else {
                String networkinfo = NetworkUtils.getNetworkType(context);

                if (networkinfo == null) {
                    location.setsdkErrCode(702);
                    location.setPosType(1);
                    return;
                } else if (networkinfo.equals("MOBILE")) {
                    netCode = NetworkUtils.getApnType();
                } else if (networkinfo.equals("WIFI")) {
                    netCode = 3;
                } else {
                    netCode = -1;
                }
            }

            if (netCode == -2) {
                location.setsdkErrCode(706);
                location.setPosType(1);
                return;
            } else if (netCode == -1) {
                location.setsdkErrCode(705);
                location.setPosType(1);
                return;
            } else if (LocationUtils.isEmpty(LocationUtils.getSimOperator(context))
                    && info.getNeighborCount() == 0 && !info.isRoaming()) {
                location.setsdkErrCode(701);
                location.setPosType(1);
                return;
            } else {
                String clientFlag = LocationUtils.buildClientFlag(context, "S", locationParam.getServiceId(), 0);
                locationCache.setClientFlag(clientFlag);
            }

            LogUtil.getInstance().log("SetClientInfo updateLocation:" + locationParam.getServiceId());

            // A NullPointerException while building the request is reported as 701 instead of
            // propagating out of the thread.
            try {
                buildPosRequest(info);
            } catch (NullPointerException e) {
                location.setsdkErrCode(701);
                return;
            }

            int errorCode = sendRequest(netCode);

            // 100, 106 and 110 count as success. The record is saved before applyOffset, so the
            // database keeps unconverted coordinates. Passing "1" stores the result in the point
            // slot whatever type was requested.
            if (errorCode == 100 || errorCode == 106 || errorCode == 110) {
                location.setsdkErrCode(errorCode);
                location.setPosType(1);
                saveLocationToCache(location);
                applyOffset();
                handleLocationResult("1", info, errorCode);
            } else if (errorCode == 102 && GpsManager.getInstance(context).hasFix()) {
                GpsManager.getInstance(context).requestUpdates();
                Location location_gps = GpsManager.getInstance(context).getLocation();

                if (location_gps != null) {
                    location.setLongitude(location_gps.getLongitude());
                    location.setLatitude(location_gps.getLatitude());
                    location.setErrRange(500.0D);
                    location.setsdkErrCode(100);
                    location.setPosType(1);
                    saveLocationToCache(location);
                    applyOffset();
                    handleLocationResult(locationParam.getLocType(), info, errorCode);
                } else {
                    location.setsdkErrCode(errorCode);
                    location.setPosType(1);
                    updateErrorState(info, errorCode);
                }

                GpsManager.getInstance(context).removeUpdates();
            } else {
                location.setsdkErrCode(errorCode);
                location.setPosType(1);
                updateErrorState(info, errorCode);
            }
        }

        @Override
        public void run() {
            // started and paused are checked once, at thread start; a pause issued after this
            // point does not stop a locate already in progress.
            if (!started || paused) {
                return;
            }

            try {
                // Locking the outer instance serializes this work with locCapability,
                // isDbEfficient and the other synchronized methods, which use the same monitor.
                synchronized (SecurityLogin.this) {
                    locateInThread();
                }
            } catch (SAXException e) {
                e.printStackTrace();
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 构造函数
     */
    public SecurityLogin(Context context) {
        // Fields are set before the null check, so a null context still throws
        // IllegalArgumentException, just after the assignments.
        started = false;
        paused = false;
        errorReporter = new CellErrorReporter();
        cellRecord = new CellRecord();
        cachedRecord = new CellRecord();
        expireTime = 0L;
        firstCall = true;
        locationDbHelper = null;
        configHolder = null;
        serviceIntent = null;
        prefs = null;
        handler = null;
        updateThread = null;
        dbUpdateThread = null;

        logTag = "SecurityLogin";
        lineSeparator = "\r\n";
        fieldSeparator = "|";
        keyValueSeparator = "=";
        signKey = "YOUR_SIGN_KEY";
        requestBody = new StringBuffer();
        locationCache = new LocationCache();

        locationParam = null;
        location = new CmccLocation();

        if (context == null) {
            throw new IllegalArgumentException();
        }

        this.context = context;
        cacheDbConfig = CacheDbConfig.getInstance(context);

        prefs = context.getSharedPreferences("CmccLocParamFile", Context.MODE_PRIVATE);
        // A fresh instance always begins with isPause false in preferences, whatever an earlier
        // instance left there.
        prefs.edit().putBoolean("isPause", false).commit();

        handler = new EventHandler(context.getMainLooper());
    }



    /**
     * 秘钥加密并发送请求
     */
    private synchronized int sendRequest(int type) {
        // 707 is returned when encryption yields null or an exception escapes before or around the
        // post; any exception text goes to errorReporter.
        int errorCode = 707;

        try {
            String RequestMessage = new String(requestBody);

            // ENV_LANXUN posts the request text as is; every other environment posts
            // LocationUtils.encrypt of its UTF-8 bytes.
            if (ServerConfig.env == ServerConfig.Env.ENV_LANXUN) {
                errorCode = postLocationRequest(type, RequestMessage, "UTF-8");
            } else {
                byte[] requestBytes = RequestMessage.getBytes("UTF-8");
                String encryptedMessage = LocationUtils.encrypt(requestBytes, signKey);

                if (encryptedMessage != null) {
                    errorCode = postLocationRequest(type, encryptedMessage, "UTF-8");
                }
            }
        } catch (Exception e) {
            errorReporter.report(e.toString());
        }

        return errorCode;
    }

    /**
     * 拼装Http结果
     */
    private int postLocationRequest(int type, String message, String encode) {
        // 705 is what an unsupported route type (anything other than 1, 2 or 3) or a type-2
        // network that is neither cmwap nor cmnet gets back.
        int errorCode = 705;
        String responseMessage = "";
        // A new client per call; the finally block shuts its connection manager down on every exit
        // path after the try begins.
        HttpClient httpClient = new DefaultHttpClient();
        HttpResponse httpResponse;
        HttpPost httpPost;
        // The body bytes come from String.getBytes() with the platform default charset, not from
        // the encode argument.
        byte[] requestBytes = message.getBytes();
        ByteArrayEntity entity;

        try {
            switch (type) {
                default:
                    return errorCode;

                case 1:
                    httpPost = new HttpPost(ServerConfig.url);
                    break;

                // Type 2 sends to the same URL but sets a default proxy, picked by whether the APN
                // is cmwap or cmnet; ports are parsed from ServerConfig strings.
                case 2:
                    if (NetworkUtils.isCmwap()) {
                        httpPost = new HttpPost(ServerConfig.url);
                        HttpHost proxy = new HttpHost(ServerConfig.proxyHost, Integer.parseInt(ServerConfig.proxyPort));
                        httpClient.getParams().setParameter("http.route.default-proxy", proxy);
                    } else if (NetworkUtils.isCmnet()) {
                        httpPost = new HttpPost(ServerConfig.url);
                        HttpHost proxy = new HttpHost(ServerConfig.cmnetHost, Integer.parseInt(ServerConfig.cmnetPort));
                        httpClient.getParams().setParameter("http.route.default-proxy", proxy);
                    } else {
                        return errorCode;
                    }
                    break;

                case 3:
                    httpPost = new HttpPost(ServerConfig.url);
                    break;
            }

            // The same ServerConfig.timeout is applied to both connecting and reading, so a
            // stalled read surfaces as SocketTimeoutException, which becomes 704.
            HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), ServerConfig.timeout);
            HttpConnectionParams.setSoTimeout(httpClient.getParams(), ServerConfig.timeout);

            httpPost.setHeader("x-lcop-user-agent", "YOUR_USER_AGENT_ID");
            entity = new ByteArrayEntity(requestBytes);
            httpPost.setEntity(entity);
            httpResponse = httpClient.execute(httpPost);
            // A non-200 status is returned as the error code itself, e.g. 404 comes back as 404.
            errorCode = httpResponse.getStatusLine().getStatusCode();

            if (errorCode == 200) {
                // On 200, the head-errcode header replaces the status code, e.g. "100" gives 100.
                // A missing header throws NullPointerException, and that ends up as 710 in the
                // last catch.
                String errcode = httpResponse.getFirstHeader("head-errcode").getValue();
                errorCode = Integer.parseInt(errcode);

                // The body is decrypted only for a valid code. Decrypted errorCode "0" parses the
                // body into location; "1" turns the result into 709.
                if (LocationUtils.isValidCode(errcode)) {
                    String s = EntityUtils.toString(httpResponse.getEntity());
                    Hashtable<String, String> DLT = LocationUtils.decrypt(s, "YOUR_SIGN_KEY");

                    if (DLT.get("errorCode").equals("0")) {
                        responseMessage = DLT.get("body");
                        parseLocationResponse(responseMessage);
                    } else if (DLT.get("errorCode").equals("1")) {
                        errorCode = 709;
                        LogUtil.getInstance().log("DecryptionFailed:" + errorCode);
                    }
                }
            }
        } catch (ClientProtocolException e) {
            errorCode = 708;
            LogUtil.getInstance().log("error:" + errorCode + "\nClientProtocolException:\n" + e.toString());
        } catch (SocketTimeoutException e) {
            errorCode = 704;
            LogUtil.getInstance().log("error:" + errorCode + "\nSocketTimeoutException:\n" + e.toString());
        } catch (IOException e) {
            errorCode = 703;
            LogUtil.getInstance().log("error:" + errorCode + "\nIOException:\n" + e.toString());
        }  catch (Exception e) {
            errorCode = 710;
            LogUtil.getInstance().log("error:" + errorCode + "\nException:\n" + e.toString());
        } finally {
            httpClient.getConnectionManager().shutdown();
        }

        return errorCode;
    }

    /**
     * Fills location according to the response type: Point sets coordinates, range and dec; Area
     * adds the region fields; Detail adds street, intersection and POI and then builds the address
     * text. A null response, invalid code or unknown type leaves location untouched. A number that
     * fails to parse throws, and the caller turns that into 710.
     */
    private void parseLocationResponse(String responseMessage) throws Exception {
        LocationResponse response = LocationUtils.parseResponse(LocationUtils.toDocument(responseMessage));

        if (response != null && LocationUtils.isValidCode(response.getErrCode())) {
            String locType = response.getType();

            if (locType.equals("Point")) {
                location.setsdkErrCode(Integer.parseInt(response.getErrCode()));
                location.setLatitude(Double.parseDouble(response.getLat()));
                location.setLongitude(Double.parseDouble(response.getLon()));
                location.setErrRange(Double.parseDouble(response.getErrRange()));
                location.setDec(response.getDec());
            } else if (locType.equals("Area")) {
                location.setsdkErrCode(Integer.parseInt(response.getErrCode()));
                location.setLatitude(Double.parseDouble(response.getLat()));
                location.setLongitude(Double.parseDouble(response.getLon()));
                location.setErrRange(Double.parseDouble(response.getErrRange()));
                location.setCode(response.getCode());
                location.setCountrySubdivision(response.getCountrySubdivision());
                location.setMunicipality(response.getMunicipality());
                location.setMunicipalitySubdivision(response.getMunicipalitySubdivision());
                location.setDec(response.getDec());
            } else if (locType.equals("Detail")) {
                location.setsdkErrCode(Integer.parseInt(response.getErrCode()));
                location.setLatitude(Double.parseDouble(response.getLat()));
                location.setLongitude(Double.parseDouble(response.getLon()));
                location.setErrRange(Double.parseDouble(response.getErrRange()));
                location.setCode(response.getCode());
                location.setCountrySubdivision(response.getCountrySubdivision());
                location.setMunicipality(response.getMunicipality());
                location.setMunicipalitySubdivision(response.getMunicipalitySubdivision());
                location.setStreet(response.getStreet());
                location.setIntersectingStreet(response.getIntersectingStreet());
                location.setPOI(response.getPoi());
                location.setDec(response.getDec());

                buildDetailAddress();
            }
        }
    }

    /**
     * Joins the region, street and POI parts with LocationUtils.appendPart into location's detail
     * text.
     */
    private void buildDetailAddress() {
        StringBuffer address = new StringBuffer();
        LocationUtils.appendPart(address, location.getCountrySubdivision());

        // The municipality is skipped when it equals the country subdivision ignoring case, so
        // "A", "a", "B" yields the parts "A" and "B" only.
        if (!LocationUtils.isEmpty(location.getCountrySubdivision())
                && !LocationUtils.isEmpty(location.getMunicipality())
                && !location.getCountrySubdivision().equalsIgnoreCase(location.getMunicipality())) {
            LocationUtils.appendPart(address, location.getMunicipality());
        }

        LocationUtils.appendPart(address, location.getMunicipalitySubdivision());
        LocationUtils.appendPart(address, location.getStreet());
        LocationUtils.appendPart(address, location.getIntersectingStreet());
        LocationUtils.appendPart(address, location.getPOI());

        // An address with no parts is stored as an empty string.
        if (LocationUtils.isEmpty(address.toString())) {
            location.setDetail("");
        } else {
            location.setDetail(address.toString());
        }
    }

    /**
     * Records the failing code and marks the current cell, Wi-Fi and client info as failed in the
     * cache, and clears the located flag.
     */
    private void updateErrorState(ClientInfo info, int errorCode) {
        locationCache.setErrorCode(errorCode);
        locationCache.markFailedCell(info);
        locationCache.markFailedWifi(info);
        locationCache.markFailedInfo(info);
        locationCache.setLocated(false);
    }

    /**
     * MD5 of the installed APK file at applicationInfo.sourceDir, computed by
     * LocationUtils.fileMd5.
     */
    private String getApkMd5() {
        String path = getApkPath(context);
        File apk = new File(path);
        String md5 = LocationUtils.fileMd5(apk);

        return md5;
    }

    private String getApkPath(Context context) {
        String path = "";
        PackageManager pm = context.getPackageManager();

        try {
            // A package that cannot be found leaves the path as an empty string instead of
            // throwing.
            PackageInfo packInfo = pm.getPackageInfo(context.getPackageName(), 0);
            path = packInfo.applicationInfo.sourceDir;
        } catch (PackageManager.NameNotFoundException e) {
        }

        return path;
    }


    /**
     * Converts location's coordinates in place with convertOffset when the parameters ask for an
     * offset. Success paths call it after saveLocationToCache, and database reads call it after
     * loading, so stored records stay unconverted and each returned result is converted once.
     */
    private void applyOffset() {
        if (locationParam.isOffSet()){
            LatLonPair latW84 =
                    LocationBasedUtils.convertOffset(location.getLatitude(), location.getLongitude());
            location.setLatitude(latW84.getLatitude());
            location.setLongitude(latW84.getLongitude());
        }
    }

    /**
     * Writes the current cell with location's coordinates to locationDbHelper, and does nothing
     * while paused or stopped. initHelpers must have run first, because locationDbHelper is used
     * without a null check.
     */
    private synchronized void saveLocationToCache(CmccLocation location) {
        if (paused || !started) {
            return;
        }

        CellRecord record = new CellRecord();
        record.setCellId(cellRecord.getCellId());
        record.setLac(cellRecord.getLac());
        record.setMcc(cellRecord.getMcc());
        record.setTimestamp(Long.toString(LocationUtils.nowMillis()));
        record.setMnc(LocationUtils.getMnc(context));
        record.setImsi(LocationUtils.getImsi(context));
        record.setLatitude(location.getLatitude());
        record.setLongitude(location.getLongitude());
        // The error range comes from the cache's point slot, not from the location argument.
        record.setErrRange(locationCache.getPointLocation().getErrRange());
        locationDbHelper.save(record);
    }

    /**
     * Marks the cache as updated and located and stores a copy of location, so later writes to the
     * shared location do not change the cached entry. Detail text is copied only for type "3".
     */
    private void handleLocationResult(String locType, ClientInfo info, int errorCode) {
        locationCache.setUpdated(true);
        locationCache.setLocated(true);
        locationCache.setErrorCode(errorCode);
        locationCache.setLocType(locationParam.getLocType());
        locationCache.setPosType(location.getPosType());
        CmccLocation localLocation = new CmccLocation();
        localLocation.setPosType(location.getPosType());
        localLocation.setLatitude(location.getLatitude());
        localLocation.setLongitude(location.getLongitude());
        localLocation.setErrRange(location.getErrRange());
        localLocation.setCode(location.getCode());
        localLocation.setCountrySubdivision(location.getCountrySubdivision());
        localLocation.setMunicipality(location.getMunicipality());
        localLocation.setMunicipalitySubdivision(location.getMunicipalitySubdivision());
        localLocation.setDec(location.getDec());

        if (locType.equalsIgnoreCase("3")) {
            localLocation.setDetail(location.getDetail());
        }

        // A GPS result (posType 0) goes to the "gps" slot and stamps gpsTime, which hasRecentGps
        // reads; other results are keyed by locType.
        if (localLocation.getPosType() == 0) {
            locationCache.setGpsTime(LocationUtils.nowMillis());
            locationCache.putLocation("gps", localLocation);
        } else {
            locationCache.putLocation(locType, localLocation);
        }

        locationCache.saveCellInfo(info);
        locationCache.saveClientInfo(info);
        locationCache.saveWifiInfo(info);
    }

    private ClientInfo getClientInfo() {
        return LocationUtils.buildClientInfo(context, true);
    }

    /**
     * Drops references only; running threads finish on their own.
     */
    private void clearUpdateThreads() {
        if (dbUpdateThread != null) {
            dbUpdateThread = null;
        }

        if (updateThread != null) {
            updateThread = null;
        }
    }

    /**
     * 通过cell信息比对来决定是否使用cache
     */
    private boolean isCellCacheValid(ClientInfo clientInfo) {
        if (clientInfo.getCellCount() > 0) {
            return LocationUtils.isSameCell(clientInfo.getCellKey(), locationCache.getCellKey());
        } else if (clientInfo.getLac() != 0) {
            return LocationUtils.isCacheUsable(locationCache, clientInfo);
        }

        return false;
    }

    /**
     * Decides whether the cache slot for locType lacks a result. Type "1" needs nonzero latitude
     * and longitude, "2" also needs a code, and "3" also needs detail text. Any other type counts
     * as empty, and so does an exact 0.0 coordinate.
     */
    private boolean isLocationEmpty(String locType) {
        boolean isEmpty = false;
        CmccLocation locationCache = new CmccLocation();

        if (locType.equals("1")) {
            locationCache = this.locationCache.getPointLocation();
            if (locationCache.getLatitude() != 0.0D && locationCache.getLongitude() != 0.0D) {
                return isEmpty;
            }
        } else if (locType.equals("2")) {
            locationCache = this.locationCache.getAreaLocation();
            if (locationCache.getLatitude() != 0.0D && locationCache.getLongitude() != 0.0D && !LocationUtils.isEmpty(locationCache.getCode())) {
                return isEmpty;
            }
        } else if (locType.equals("3")) {
            locationCache = this.locationCache.getDetailLocation();
            if (locationCache.getLatitude() != 0.0D && locationCache.getLongitude() != 0.0D && !LocationUtils.isEmpty(locationCache.getDetail())) {
                return isEmpty;
            }
        }

        return true;
    }

    /**
     * Used after a failed network request when GPS has a fix. A fresh GPS reading is stored with
     * posType 2, range 500 and errorCode 100; without one, a GPS result under 3 s old in the cache
     * is copied instead. Otherwise only posType is set to 1, and the earlier failure code stays.
     */
    private CmccLocation locateByLastKnown(ClientInfo info) {
        GpsManager.getInstance(context).requestUpdates();
        Location last = GpsManager.getInstance(context).getLocation();

        if (last != null) {
            location.setLongitude(last.getLongitude());
            location.setLatitude(last.getLatitude());
            location.setErrRange(500.0D);
            location.setErrorCode(100);
            location.setPosType(2);
            saveLocationToCache(location);
            applyOffset();
            handleLocationResult(locationParam.getLocType(), info, location.getErrorCode());
        } else if (hasRecentGps()) {
            copyLocationResult();
        } else {
            location.setPosType(1);
        }

        GpsManager.getInstance(context).removeUpdates();
        return location;
    }

    /**
     * A cached point counts as recent when both coordinates are nonzero and gpsTime is under 3000
     * ms old, e.g. gpsTime 1000 and now 3500 gives 2500, which passes.
     */
    private boolean hasRecentGps() {
        return locationCache.getPointLocation() != null
                && locationCache.getPointLocation().getLatitude() != 0.0D
                && locationCache.getPointLocation().getLongitude() != 0.0D
                && locationCache.getGpsTime() != 0L
                && LocationUtils.nowMillis() - locationCache.getGpsTime() < 3000L;
    }

    private void refreshDefaultParam(){
        setDefaultLocationParam();
    }

    /**
     * Copies the last-known GPS fix into location with posType 0, range 10 and sdk code 100. The
     * offset is applied to the fix object before copying. No fix returns null and leaves location
     * as it was.
     */
    private CmccLocation locateByGps() {
        Location gpsLocation = GpsManager.getInstance(context).getLastKnown();

        if (gpsLocation != null) {
            if (locationParam.isOffSet()) {
                LatLonPair latw84 =
                        LocationBasedUtils.convertOffset(gpsLocation.getLatitude(), gpsLocation.getLongitude());
                gpsLocation.setLatitude(latw84.getLatitude());
                gpsLocation.setLongitude(latw84.getLongitude());
            }

            location.setPosType(0);
            location.setLongitude(gpsLocation.getLongitude());
            location.setLatitude(gpsLocation.getLatitude());
            location.setErrRange(10.0D);
            location.setsdkErrCode(100);
        } else {
            return null;
        }

        return location;
    }

    /**
     * Writes "LocType:<value>" followed by CRLF into requestBody.
     */
    private void appendLocType(String locType) {
        requestBody.append("LocType:");
        requestBody.append(locType);
        requestBody.append(lineSeparator);
    }

    /**
     * Writes "Reserve:" and, when the value is non-empty, the value plus "|"; no line break
     * follows either way.
     */
    private void appendReserve(String reserve) {
        requestBody.append("Reserve:");
        if (!LocationUtils.isEmpty(reserve)) {
            requestBody.append(reserve);
            requestBody.append(fieldSeparator);
        }
    }

    private void appendServiceId(String serviceId) {
        requestBody.append("ServiceId:");
        requestBody.append(serviceId);
        requestBody.append(lineSeparator);
    }

    private void appendServiceType(String serviceType) {
        requestBody.append("ServiceType:");
        requestBody.append(serviceType);
        requestBody.append(lineSeparator);
    }

    /**
     * Writes one "key=value|" pair with no line break.
     */
    private void appendField(String key, String value) {
        requestBody.append(key);
        requestBody.append(keyValueSeparator);
        requestBody.append(value);
        requestBody.append(fieldSeparator);
    }

    private void appendPrecision() {
        requestBody.append("Precision:");
        requestBody.append(lineSeparator);
    }

    private void appendMd5(String md5) {
        requestBody.append("MD5:");
        requestBody.append(md5);
        requestBody.append(lineSeparator);
    }

    /**
     * Serves a result from memory. The slot comes from selectLocation, sdk code is 100 and posType
     * 1; region fields are copied for types "2" and "3", and detail only for "3".
     */
    private void copyLocationResult() {
        CmccLocation locationMem = selectLocation();
        location.setsdkErrCode(100);
        location.setPosType(1);
        location.setLatitude(locationMem.getLatitude());
        location.setLongitude(locationMem.getLongitude());
        location.setErrRange(locationMem.getErrRange());

        if (locationParam.getLocType().equals("2")) {
            location.setCode(locationMem.getCode());
            location.setCountrySubdivision(locationMem.getCountrySubdivision());
            location.setMunicipality(locationMem.getMunicipality());
            location.setMunicipalitySubdivision(locationMem.getMunicipalitySubdivision());
        } else if (locationParam.getLocType().equals("3")) {
            location.setCode(locationMem.getCode());
            location.setCountrySubdivision(locationMem.getCountrySubdivision());
            location.setMunicipality(locationMem.getMunicipality());
            location.setMunicipalitySubdivision(locationMem.getMunicipalitySubdivision());
            location.setDetail(locationMem.getDetail());
        }
    }

    /**
     * Type "3" reads the detail slot and "2" the area slot. Any other type reads the gps slot when
     * the cache's posType is 0, or the point slot otherwise.
     */
    private CmccLocation selectLocation() {
        CmccLocation ret = new CmccLocation();

        if (locationParam.getLocType().equals("3")) {
            ret = locationCache.getDetailLocation();

            return ret;
        }

        if (locationParam.getLocType().equals("2")) {
            ret = locationCache.getAreaLocation();
        } else {
            if (locationCache.getPosType() == 0) {
                ret = locationCache.getGpsLocation();
            } else {
                ret = locationCache.getPointLocation();
            }
        }

        return ret;
    }

    /**
     * Returns true when the cached result for locType is present and still matches the current
     * radio environment under the rule for the SIM type. Each of isCmccSim, isUnicomSim and the
     * isTelecomSim/isOtherSim pair has its own test; an unmatched SIM type gives false.
     */
    private boolean shouldUpdateCache(String locType, ClientInfo info) {
        boolean shouldUpdate = false;

        if (isLocationEmpty(locType)) {
            return shouldUpdate;
        }

        if (LocationUtils.isCmccSim(context)) {
            if (LocationUtils.isCacheUsable(locationCache, info)) {
                shouldUpdate = true;
            }
        } else if (LocationUtils.isUnicomSim(context)) {
            if (LocationUtils.isCacheEntryValid(locationCache, info)
                    && LocationUtils.isSameCell(info.getCellKey(), locationCache.getCellKey())) {
                shouldUpdate = true;
            }
        } else if (LocationUtils.isTelecomSim(context) || LocationUtils.isOtherSim(context)) {
            if (LocationUtils.isWifiMatch(info.getWifiList(), locationCache.getWifiId())) {
                shouldUpdate = true;
            }
        }

        return shouldUpdate;

    }

    /**
     * The order matters. A matching Wi-Fi scan wins and refreshes cacheTime; visible but unmatched
     * Wi-Fi allows only the GPS slot; the SIM-based cell checks apply only when no Wi-Fi was seen.
     */
    private boolean shouldUseCache(String locType, ClientInfo info) {
        boolean shouldUse = false;

        if (isLocationEmpty(locType)) {
            return shouldUse;
        }

        List layerCache = info.getWifiList();

        if (LocationUtils.hasWifiScan(context, layerCache, locationCache.getWifiId())) {
            locationCache.setCacheTime(LocationUtils.nowMillis());
            shouldUse = true;
        } else if (layerCache != null && layerCache.size() != 0) {
            // 有wifi扫描结果但不匹配时,仅使用30秒内的gps缓存
            if (locationCache.getGpsLocation() != null && locationCache.getGpsUpdateTime() != 0L
                    && LocationUtils.nowMillis() - locationCache.getGpsUpdateTime() <= 30000L) {
                shouldUse = true;
            }
        } else if (LocationUtils.isCmccSim(context)) {
            if (LocationUtils.isCacheUsable(locationCache, info)) {
                locationCache.setCacheTime(LocationUtils.nowMillis());
                shouldUse = true;
            }
        } else if (LocationUtils.isUnicomSim(context) && LocationUtils.isCacheUsable(locationCache, info)) {
            locationCache.setCacheTime(LocationUtils.nowMillis());
            shouldUse = true;
        }

        return shouldUse;
    }

    /**
     * Synchronous network locate that returns the shared location. It stops early with 706, 702,
     * 705 or 701 on bad parameters, no network, a bad route code or missing cell data. On request
     * failure it hands over to locateWithFallback, and 102 also marks the cache entries as failed.
     */
    private CmccLocation locateViaNetwork() throws SAXException, ParserConfigurationException {
        if (!isLocParamValid()) {
            location.setsdkErrCode(706);
            LogUtil.getInstance().log("LocParamError:" + location.getsdkErrCode());
            return location;
        }

        ClientInfo info = getClientInfo();

        // locateByGps runs twice in this condition; each call re-reads the last-known fix and
        // rewrites location.
        if (GpsManager.getInstance(context).isEnabled() && locationParam.getLocType().equals("1")
                && locateByGps() != null && locateByGps().getsdkErrCode() == 100) {
            LogUtil.getInstance().log("locate loctype:GPS");
            LogUtil.getInstance().log("GPS : lat: " + location.getLatitude() + " lon: " + location.getLongitude());
            return location;
        }

        int netCode;

        if (fallbackMode) {
            netCode = LocationUtils.getNetworkCode(ServerConfig.defaultApn);
        } else {
            String networkinfo = NetworkUtils.getNetworkType(context);

            if (networkinfo == null) {
                location.setsdkErrCode(702);
                location.setPosType(1);
                LogUtil.getInstance().log("NetWorkError:" + location.getsdkErrCode());
                return location;
            } else if (networkinfo.equals("MOBILE")) {
                netCode = NetworkUtils.getApnType();
            } else if (networkinfo.equals("WIFI")) {
                netCode = 3;
            } else {
                netCode = -1;
            }
        }

        if (netCode == -2) {
            location.setsdkErrCode(706);
            location.setPosType(1);
            LogUtil.getInstance().log("oms LocParamError:" + location.getsdkErrCode());
            return location;
        } else if (netCode == -1) {
            location.setsdkErrCode(705);
            location.setPosType(1);
            LogUtil.getInstance().log("ApnError:" + location.getsdkErrCode());
            return location;
        } else if (LocationUtils.isEmpty(LocationUtils.getSimOperator(context))
                && info.getNeighborCount() == 0 && !info.isRoaming()) {
            location.setsdkErrCode(701);
            location.setPosType(1);
            LogUtil.getInstance().log("CellInfoError:" + location.getsdkErrCode());
            return location;
        }

        String clientFlag = LocationUtils.buildClientFlag(context, "S", locationParam.getServiceId(), 0);
        locationCache.setClientFlag(clientFlag);

        LogUtil.getInstance().log("SetClientInfo locate:" + locationParam.getServiceId());

        try {
            buildPosRequest(info);
        } catch (NullPointerException e) {
            location.setsdkErrCode(701);
            LogUtil.getInstance().log("SetClientInfo CellInfoError:" + location.getsdkErrCode());
            return location;
        }

        int errorCode = sendRequest(netCode);

        // Success saves to the database before the offset is applied, then stores the result under
        // the requested type.
        if (errorCode == 100 || errorCode == 106 || errorCode == 110) {
            location.setsdkErrCode(errorCode);
            location.setPosType(1);
            saveLocationToCache(location);
            applyOffset();
            handleLocationResult(locationParam.getLocType(), info, errorCode);
        } else {
            if (errorCode == 102) {
                updateErrorState(info, errorCode);
            }

            location.setsdkErrCode(errorCode);
            // The failure code is set first so it remains visible if no fallback source produces a
            // position.
            locateWithFallback(info);
        }

        LogUtil.getInstance().log(" locate fpp:\nerrorcode: " + location.getsdkErrCode()
                + " lat: " + location.getLatitude() + " lon: " + location.getLongitude());

        return location;
    }

    /**
     * Without a usable database record but with a GPS fix, the last-known GPS position is used. A
     * usable record is loaded, converted, given the memory cache's dec value, and refreshed in the
     * background unless isCacheExpired says otherwise. With neither, location keeps what it had.
     */
    private void locateWithFallback(ClientInfo info) throws SAXException, ParserConfigurationException {
        if (!isDbEfficient() && GpsManager.getInstance(context).hasFix()) {
            locateByLastKnown(info);
        } else if (isDbEfficient()) {
            CellRecord record = locationDbHelper.queryRecord(cellRecord);
            location = buildCacheLocation(record);
            applyOffset();
            location.setDec(selectLocation().getDec());

            if (!isCacheExpired()) {
                refreshCacheAsync();
            }
        }
    }

    /**
     * For type "2" only, true when the cached area result is null or has no code; isDbEfficient
     * then refuses the database record, because the record carries no area fields.
     */
    private boolean isCodeMissing() {
        if (locationParam.getLocType().equalsIgnoreCase("2")) {
            if (locationCache.getAreaLocation() == null) {
                return true;
            }

            if (locationCache.getAreaLocation().getCode() == null) {
                return true;
            }

            if (LocationUtils.isEmpty(locationCache.getAreaLocation().getCode())) {
                return true;
            }
        }

        return false;
    }

    /**
     * For type "3" only, true when the cached detail result is null or has no detail text, which
     * likewise makes isDbEfficient refuse the database record.
     */
    private boolean isDetailMissing() {
        if (locationParam.getLocType().equalsIgnoreCase("3")) {
            if (locationCache.getDetailLocation() == null) {
                return true;
            }

            if (locationCache.getDetailLocation().getDetail() == null) {
                return true;
            }

            if (LocationUtils.isEmpty(locationCache.getDetailLocation().getDetail())) {
                return true;
            }
        }

        return false;
    }

    /**
     * DB Cache有效时使用缓存,否则进行网络定位
     *
     * @throws SAXException
     * @throws ParserConfigurationException
     */
    private void locateOnce() throws SAXException, ParserConfigurationException {
        if (!isDbEfficient()) {
            location = locateViaNetwork();
        } else {
            CellRecord record = locationDbHelper.queryRecord(cellRecord);
            location = buildCacheLocation(record);
            applyOffset();
            location.setDec(selectLocation().getDec());
            LogUtil.getInstance().log(" use cache: lat: " + location.getLatitude() + " lon: " + location.getLongitude());

            if (!isCacheExpired()) {
                refreshCacheAsync();
            }
        }
    }

    /**
     * Re-reads client info, refreshes cellRecord, then starts an "UpdateOnce" worker whose network
     * locate updates the cache and database.
     */
    private void refreshCacheAsync() {
        initHelpers();
        ClientInfo clientInfo = getClientInfo();
        buildCellRecord(clientInfo);
        startUpdateThread("updateForNew");
    }

    /**
     * Expired means expireTime is set and earlier than cachedRecord's timestamp, e.g. expireTime
     * 1000 and record time 2000 counts as expired, which skips the background refresh.
     * cachedRecord's timestamp must hold a number or parseLong throws.
     */
    private boolean isCacheExpired() {
        long currentTime = Long.parseLong(cachedRecord.getTimestamp());

        return expireTime != 0L && expireTime < currentTime;
    }

    /**
     * 检查传参格式是否有效
     */
    private boolean isLocParamValid() {
        boolean param_valid = true;

        if (locationParam == null || LocationUtils.isEmpty(locationParam.getServiceId())
                || locationParam.getServiceId().length() > 40
                || !locationParam.getServiceId().matches("[0-9a-zA-Z_]+")
                || LocationUtils.isEmpty(locationParam.getLocType()) ||
                (!locationParam.getLocType().equals("1") &&
                        !(locationParam.getLocType().equals("2") ||
                                locationParam.getLocType().equals("3")))) {

            param_valid = false;
        }

        return param_valid;
    }

    /**
     * Copies the current cell identity into the shared cellRecord and stamps it with the current
     * time; the database lookups use it as their key.
     */
    private void buildCellRecord(ClientInfo info) {
        cellRecord.setCellId(info.getCellId());
        cellRecord.setLac(info.getLac());
        cellRecord.setMcc(info.getMcc());
        cellRecord.setMnc(info.getMnc());
        cellRecord.setImsi(info.getImsi());
        cellRecord.setTimestamp(Long.toString(LocationUtils.nowMillis()));
    }

    /**
     * Returns null for a null record. Otherwise it fills the shared location from the record as
     * sdk 100 and posType 1; the 500 error range is immediately replaced by the record's own
     * range.
     */
    private CmccLocation buildCacheLocation(CellRecord record) {
        if (record == null) {
            return null;
        }

        location.setsdkErrCode(100);
        location.setPosType(1);
        location.setErrRange(500.0D);
        location.setLatitude(record.getLatitude());
        location.setLongitude(record.getLongitude());
        location.setErrRange(record.getErrRange());
        return location;
    }

    /**
     * 初始化DBHelper
     * 或LocationCache
     */
    private synchronized void initHelpers() {
        if (locationDbHelper == null) {
            locationDbHelper = LocationDbHelper.create(cacheDbConfig);
        }

        if (locationCache == null) {
            locationCache = new LocationCache();
        }
    }

    /**
     * update in background request
     *
     * @throws SAXException
     * @throws ParserConfigurationException
     */
    public void updateInBg() throws SAXException, ParserConfigurationException {
        initHelpers();
        ClientInfo clientInfo = getClientInfo();
        buildCellRecord(clientInfo);

        if (!shouldUpdateCache("1", getClientInfo()) || !isDbEfficient()) {
            startDbUpdate("plugin");
        }
    }

    /**
     * Daemon workers do not keep the process alive; the name passed in is stored in the thread's
     * source field.
     */
    private void startDbUpdate(String s) {
        dbUpdateThread = new LocationUpdateThread(s);
        dbUpdateThread.setName("UpdateDb_LocMem");
        dbUpdateThread.setDaemon(true);
        dbUpdateThread.start();
    }

    private synchronized void startUpdateThread(String s) {
        updateThread = new LocationUpdateThread(s);
        updateThread.setName("UpdateOnce");
        updateThread.setDaemon(true);
        updateThread.start();
    }

    /**
     * A record is usable when locationDbHelper exists, a record exists for cellRecord, it is under
     * 30 days old, and the memory cache holds the code or detail the requested type needs. The
     * usable record is kept in cachedRecord for isCacheExpired.
     */
    public synchronized boolean isDbEfficient() {
        boolean isEfficient = false;

        if (locationDbHelper != null) {
            boolean has_record = locationDbHelper.hasRecord(cellRecord);
            CellRecord record = locationDbHelper.queryRecord(cellRecord);
            boolean is_fresh = isRecordFresh(record);
            boolean code_missing = isCodeMissing();
            boolean detail_missing = isDetailMissing();

            if ((has_record) && is_fresh && !detail_missing && !code_missing) {
                isEfficient = true;
                cachedRecord = locationDbHelper.queryRecord(cellRecord);
            }
        }

        return isEfficient;
    }

    /**
     * Age is measured in whole seconds against 30*24*3600 = 2592000; a record 29 days old passes
     * and one 31 days old fails. A null record is never fresh.
     */
    private boolean isRecordFresh(CellRecord record) {
        if (record != null) {
            long recordTime = Long.parseLong(record.getTimestamp());
            long currentTime = LocationUtils.nowMillis();
            long delta = (currentTime - recordTime) / 1000L;

            if (delta < 30L*24*3600) {
                return true;
            }
        }

        return false;
    }

    /**
     * Only writes a log line; no database handle is released here.
     */
    private void closeDb() {
        if (cacheDbConfig != null) {
            Log.e(logTag, "closeDB");
        }

    }

    /**
     * Does nothing if already started. Otherwise it starts LocationService, asks the main thread
     * to start GPS, and installs the default parameters, which replace any earlier serviceId and
     * locType and keep only the offset flag. Call setLocationParam after start() for custom
     * values.
     */
    public void start() {
        if (!started) {
            if (serviceIntent == null) {
                serviceIntent = new Intent(context, LocationService.class);
            }

            context.startService(serviceIntent);
            Message msg = Message.obtain();
            msg.what = 11;
            handler.sendMessage(msg);
            started = true;
            setDefaultLocationParam();
        }

    }

    /**
     * Re-enables GPS and resets the default parameters only when started and paused. The paused
     * flag and its preference are cleared in every case.
     */
    public void restart() {
        if (started && paused) {
            Message msg = Message.obtain();
            msg.what = 11;
            handler.sendMessage(msg);
            setDefaultLocationParam();
        }

        paused = false;
        prefs.edit().putBoolean("isPause", false).commit();
    }

    /**
     * The GPS-off message and thread cleanup run only on the first pause while started; the flag
     * and preference are set either way.
     */
    public void pause() {
        if (started && !paused) {
            Message msg = Message.obtain();
            msg.what = 12;
            handler.sendMessage(msg);
            clearUpdateThreads();
        }

        paused = true;
        prefs.edit().putBoolean("isPause", true).commit();
    }

    /**
     * Stopping turns GPS off, stops the service and drops worker references. started is cleared
     * even when the instance was never started.
     */
    public void stop() {
        if (started) {
            Message msg = Message.obtain();
            msg.what = 12;
            handler.sendMessage(msg);

            if (serviceIntent == null) {
                serviceIntent = new Intent(context, LocationService.class);
            }

            context.stopService(serviceIntent);
            clearUpdateThreads();
            closeDb();
        }

        started = false;
    }

    /**
     * Main entry point, run under the instance lock. It records expireTime on the first call,
     * refreshes cellRecord, then picks GPS, memory cache, database or network. Afterwards
     * errorCode is derived from the sdk code and the coordinates.
     */
    public synchronized CmccLocation locCapability() throws SAXException, ParserConfigurationException {

        if (firstCall) {
            expireTime = LocationUtils.nowMillis();
            firstCall = false;
        }

        initHelpers();
        ClientInfo info = getClientInfo();
        buildCellRecord(info);
        LogUtil.getInstance().log("[locCapability start]");
        LogUtil.getInstance().log("locCapability locParam:" + locationParam.getServiceId());
        LogUtil.getInstance().log("LocBasic:\n CellId:" + cellRecord.getCellId() + ";Lac: " + cellRecord.getLac()
                + ";Mcc: " + cellRecord.getMcc() + ";sid: " + cellRecord.getImsi() + ";Mnc: " + cellRecord.getMnc()
                + ";");
        if (GpsManager.getInstance(context).isEnabled() && locationParam.getLocType().equals("1")) {
            CmccLocation levelLocation = locateByGps();
            // A usable GPS fix returns at once. handleLocationResult stores it in the gps slot
            // because locateByGps set posType 0.
            if (levelLocation != null && levelLocation.getsdkErrCode() == 100) {
                location = levelLocation;
                handleLocationResult(locationParam.getLocType(), info, levelLocation.getErrorCode());
                LogUtil.getInstance().log("[locateByGPS cmccLocation]" + "\npostype:" + location.getPosType()
                        + "lat: " + location.getLatitude() + "\nlon: " + location.getLongitude());
                LogUtil.getInstance().log("[locateByGPS locmem]" + "\npostype:" + locationCache.getPosType() + "lat: "
                        + locationCache.getGpsLocation().getLatitude() + "\nlon: " + locationCache.getGpsLocation().getLongitude());
                location.setErrorCode(100);

                return location;
            }
        }

        // When the parameters force Wi-Fi and Wi-Fi is off, a scan is requested; this call does
        // not wait for its result.
        if (locationParam.getForceUseWifi() && !LocationUtils.isWifiOn(context)) {
            WifiScanner.getInstance(context).startScan();
        }

        // In Wi-Fi mode only the memory cache is considered before the network; otherwise a
        // matching cell sends the request through the database/GPS fallback. The last branch
        // ignores locateViaNetwork's return value because it writes into location.
        if (locationCache.isWifiMode() && shouldUseCache(locationParam.getLocType(), info)) {
            copyLocationResult();
        } else if (!locationCache.isWifiMode() && isCellCacheValid(info)) {
            locateWithFallback(info);
        } else {
            locateViaNetwork();
            LogUtil.getInstance().log("[locCapability locate]");
        }

        LogUtil.getInstance().log("[locCapability cmccLocation]\nerrorcode: " + location.getErrorCode() + "\nlat:"
                + location.getLatitude() + "\nlon: " + location.getLongitude());

        // sdk 100 maps to 100. Otherwise a zero latitude or longitude exposes the sdk code, and
        // nonzero coordinates still report 100, e.g. sdk 704 with coordinates left by an earlier
        // result returns errorCode 100.
        if (location.getsdkErrCode() == 100) {
            location.setErrorCode(100);
        } else if (location.getLatitude() == 0.0D || location.getLongitude() == 0.0D) {
            location.setErrorCode(location.getsdkErrCode());
        } else {
            location.setErrorCode(100);
        }

        LogUtil.getInstance().log(" *****************************");
        LogUtil.getInstance().log(" sdkErrorCode:" + location.getsdkErrCode());
        LogUtil.getInstance().log(" ErrorCode:" + location.getErrorCode());
        LogUtil.getInstance().log(" Lat:" + location.getLatitude());
        LogUtil.getInstance().log(" Lon:" + location.getLongitude());
        LogUtil.getInstance().log(" locCapability end:");
        LogUtil.getInstance().log(" *****************************");

        return location;
    }

    /**
     * A null argument is ignored. Otherwise the parameters are stored and the serviceId is
     * committed to preferences.
     */
    public void setLocationParam(LocationParam locParam) {
        if (locParam != null) {
            locationParam = locParam;

            if (prefs == null) {
                prefs = context.getSharedPreferences("CmccLocParamFile", Context.MODE_PRIVATE);
            }

            if (fallbackMode) {
                prefs.edit().putString("reserve", "apn=cmnet");
            }

            prefs.edit().putString("serviceId", locationParam.getServiceId()).commit();
        }

    }

    /**
     * Default parameters use the point type and the configured service id, carrying over only the
     * offset flag from the current parameters.
     */
    private void setDefaultLocationParam() {
        LocationParam param = new LocationParam();
        param.setServiceId("YOUR_SERVICE_ID");
        param.setLocType("1");

        if (locationParam != null) {
            param.setOffSet(locationParam.isOffSet());
        }

        setLocationParam(param);
    }

    /**
     * Rebuilds requestBody from scratch. Each element is added under the builder's current tag,
     * and locType "1", "2" or "3" becomes Point, Area or Detail. isLocParamValid has already
     * rejected other types, so one of the three always applies. The builder's result replaces
     * requestBody instead of being appended to it.
     */
    private synchronized void buildPosRequest(ClientInfo clientInfo) throws SAXException, ParserConfigurationException {
        if (requestBody != null) {
            requestBody.delete(0, requestBody.length());
        }

        PosRequestBuilder request = new PosRequestBuilder();
        request.begin("PosReq_FC");
        request.addVersion("5.0.0", request.getTag());
        request.addServiceId(locationParam.getServiceId(), request.getTag());
        request.addDeviceId(LocationUtils.getNonce(), request.getTag());
        request.addApkInfo(request.getTag(), context);
        request.addClientInfo(request.getTag(), context, clientInfo);
        request.addNetworkInfo(request.getTag(), context);
        request.addWifiInfo(request.getTag(), clientInfo.getWifiInfo());
        request.addBaseInfo(request.getTag(), clientInfo.getBaseInfo());

        if ("1".equals(locationParam.getLocType())) {
            request.addLocType("Point", request.getTag());
        } else if ("2".equals(locationParam.getLocType())) {
            request.addLocType("Area", request.getTag());
        } else if ("3".equals(locationParam.getLocType())) {
            request.addLocType("Detail", request.getTag());
        }

        requestBody = request.build();

    }

}

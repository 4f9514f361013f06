package com.obvalin.androidbase.system;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Device and network facts that the IM core sends with its requests (device id, version name,
 * network type). createInstance is called once with the application.
 */
public class SystemUtils {

    private static SystemUtils instance;
    private final Context context;

    private SystemUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public static void createInstance(Context context) {
        instance = new SystemUtils(context);
    }

    /** The screen's size in pixels and its density, measured once by the first screen. */
    public static int screenWidth;
    public static int screenHeight;
    public static float density;

    public static void initScreenInfo(android.app.Activity activity) {
        android.util.DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        density = dm.density;
    }

    public static SystemUtils getInstance() {
        return instance;
    }

    public boolean isNetworkConnected() {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /**
     * 0 on Wi-Fi, 1 on a mobile network, -1 without a connection.
     */
    public static int getNetworkIntType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return -1;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 0 : 1;
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /**
     * The Android id: apps may no longer read the IMEI.
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getImsi(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = tm == null ? null : tm.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getModelName() {
        return Build.MODEL;
    }

    public static String getLocalIpAddress(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // no interface can be read
        }
        return "";
    }

    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static boolean isSdcardReady() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Whether the microphone can really record now: a short recording is started and stopped (some
     * systems refuse it without telling the app, or another app holds the microphone).
     */
    @SuppressLint("MissingPermission")
    public static boolean isVoicePermission() {
        AudioRecord record = null;
        try {
            int size = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, Math.max(size, 1600));
            record.startRecording();
            return record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING;
        } catch (Exception e) {
            return false;
        } finally {
            if (record != null) {
                record.release();
            }
        }
    }

    /** Whether a camera can really be opened now (it is released at once). */
    @SuppressWarnings("deprecation")
    public static boolean isCameraPermission() {
        try {
            Camera camera = Camera.open();
            if (camera != null) {
                camera.release();
            }
            return camera != null;
        } catch (Exception e) {
            return false;
        }
    }
}

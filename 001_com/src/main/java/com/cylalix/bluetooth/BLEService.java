/*
 * Runs a repeating BLE scan cycle that opens nearby door locks. A device is handled when its
 * address has a stored key, its signal reaches the threshold and it was not opened in the last 10
 * seconds. For such a device the service connects over GATT, sends the password, checks the reply
 * and writes the open command. onCreate reads the threshold and keys from the "config" preferences
 * and builds a Handler; each message to it starts a fresh ScanThread. The worker thread waits on
 * flags set by the GATT callback and keepAliveHandler, so devices are handled one at a time. A
 * partial wake lock is held until onDestroy.
 */
package com.cylalix.bluetooth;

import android.annotation.SuppressLint;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;

import com.cylalix.model.DoorKey;
import com.cylalix.util.BleSupportChecker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 操作蓝牙类
 * 1.提供给重启服务的定时器、更新蓝牙状态的定时器
 * 即要求这个类首先自己维护服务的运行，同时也要为其他服务保持连接。
 */

@SuppressLint("NewApi")
public class BLEService extends Service {

    /**
     * Action of the status broadcasts sent by broadcast(). The text rides in the "key" extra, such
     * as "开始扫描" when a scan starts and "开锁成功" after a door opens.
     */
    public static final String BROADCAST_UPDATE_SERVICE = "com.mt.service_inf";
    /**
     * On this action ReloadReceiver first recomputes openDistance from preferences, then reloads
     * the keys and the open command.
     */
    public static final String BROADCAST_UPDATE_CONFIG = "reload.open.doors.distance";
    /**
     * On this action ReloadReceiver reloads only the keys and the open command.
     */
    public static final String BROADCAST_RELOAD_DOOR = "reload.doors.data";
    /**
     * Matched against the upper-cased UUID string of each discovered service. DOOR_SET_UUID is
     * only searched for inside the service that matches this one.
     */
    private static final String DOOR_SERVICE_UUID = "0000F1E0-0000-1000-8000-00805F9B34FB";
    private static final String DOOR_SET_UUID = "0000F1E5-0000-1000-8000-00805F9B34FB";
    public BluetoothAdapter bluetoothAdapter;
    private int sdkVersion;
    public BluetoothManager bluetoothManager;
    public BluetoothGatt bluetoothGatt;
    private PowerManager.WakeLock wakeLock = null;    //CPU唤醒锁
    private BluetoothGattCharacteristic doorCharacteristic;    //读写特征值
    private BluetoothAdapter.LeScanCallback scanCallback = null;
    /**
     * Command written after the password check. loadDoorConfig rebuilds it as this prefix plus one
     * bracketed entry per stored card id.
     */
    private String doorCommand = "AT+SOPEN";
    /**
     * Keys indexed by device address. A scanned device is handled only when its address is present
     * here, and each DoorKey also holds the last open time used for the 10 second gap.
     */
    private Map<String, DoorKey> doorKeys = new HashMap<String, DoorKey>();
    /**
     * RSSI floor in dBm. A device whose signal is weaker (more negative) than this is skipped as
     * too far away. It is recomputed in onCreate and on BROADCAST_UPDATE_CONFIG.
     */
    private int openDistance = -75;
    private Handler scanHandler = null;
    /**
     * Devices seen during the current scan window, one entry per address. scanCallback fills it,
     * and ScanThread reads it and then clears it.
     */
    private List<BleDevice> scannedDevices = new ArrayList<BleDevice>();
    /**
     * Set true only in onServicesDiscovered and set false on disconnect. It is volatile because
     * connectDevice spins on it from the worker thread.
     */
    private volatile boolean connected = false;
    /**
     * Set by onCharacteristicChanged when the lock sends a notification. writeAndWait and
     * writeDoorCommand clear it before writing and read it afterwards.
     */
    private boolean responseReceived = false;
    /**
     * Picks the branch the next ScanThread runs: false starts a scan, true stops the scan and
     * processes the results.
     */
    private boolean scanning = false;
    /**
     * Set when any device in this round had a key. That shortens the wait before the next round
     * from 5 s to 100 ms.
     */
    private boolean doorOpened = false;
    /**
     * Set by keepAliveHandler message 0 when a connection wait runs out. It is volatile because
     * connectDevice reads it in a spin loop.
     */
    private volatile boolean timedOut = false;
    /**
     * Set in onDestroy so that a scan message arriving afterwards starts no new ScanThread.
     */
    private boolean destroyed = false;
    /**
     * START_STICKY asks the system to recreate the service after it has been killed.
     */
    private final int startFlags = START_STICKY;
    /**
     * Text of the most recent notification from the lock, compared with the expected password
     * reply.
     */
    private String lastReadValue;

    /**
     * Created as a field on the main thread, so its messages run there. Message 0 ends a
     * connectDevice wait. Message 1 restarts ProtectService and posts itself again every 10 s
     * until onDestroy removes it.
     */
    private Handler keepAliveHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                timedOut = true;
            } else if (msg.what == 1) {

                Intent sevice = new Intent(getApplicationContext(), ProtectService.class);
                startService(sevice);
                keepAliveHandler.sendEmptyMessageDelayed(1, 10 * 1000);
            }
        }
    };

    @SuppressLint("NewApi")
    private class ScanThread extends Thread {
        @Override
        public void run() {
            super.run();
            try {
                if (!bluetoothAdapter.isEnabled()) { //如果蓝牙未打开，等1秒钟再检测
                    // Marking the cycle as scanning sends the next run, once Bluetooth is on, into
                    // the stop-and-process branch with the current list, after which the cycle
                    // continues normally.
                    scanHandler.sendEmptyMessageDelayed(0, 1000);
                    scanning = true;
                } else {
                    if (scanning) {
                        Logger.log("      设备数量->" + scannedDevices.size());
                        android.util.Log.i("bluetooth", "设备数量==================================" + scannedDevices.size());
                        // The scan is stopped before any connection is made, and each device found
                        // is then handled in turn.
                        bluetoothAdapter.stopLeScan(scanCallback);
                        if (doorKeys != null) {
                            for (BleDevice device : scannedDevices) {
                                DoorKey key = doorKeys.get(device.getAddress());
                                System.out.println("ID->" + device.getAddress());
                                android.util.Log.i("clock_id", device.getAddress());
                                if (key == null) {
                                    Logger.log("没有权限->" + device.getAddress());
                                    android.util.Log.i("bluetooth", "没有权限===================================");
                                    continue;
                                }

                                // Set as soon as a keyed device is seen, even if a later check in
                                // this loop skips it.
                                doorOpened = true;
                                // Example: with openDistance at -75, a device at -80 is skipped
                                // and a device at -70 goes on.
                                if (device.getRssi() < openDistance) {
                                    Logger.log("距离太远->" + device.getRssi());
                                    android.util.Log.i("bluetooth", "距离太远===================================" + device.getRssi() + "开门范围：要大于" + openDistance);
                                    continue;
                                }
                                //检查开门时间间隔
                                if (System.currentTimeMillis() - key.getLastOpenTime() < 10 * 1000) {
                                    Logger.log("距离上次开锁还不到10s");
                                    android.util.Log.i("bluetooth", "距离上次开锁还不到10s===================================");
                                    continue;
                                }
                                //连接设备
                                if (!connectDevice(device, 5000)) {
                                    Logger.log("   连接超时");
                                    disconnect();
                                    android.util.Log.i("bluetooth", "连接超时===================================");
                                    continue;
                                }
                                //发现开门UUID
                                if (discoverDoorCharacteristic()) {
                                    //4.设置通知
                                    if (!enableNotify(500)) {
                                        Logger.log("   设置通知超时");
                                        disconnect();
                                        android.util.Log.i("bluetooth", "设置通知超时===================================");
                                        continue;
                                    }
                                    //验证密码
                                    if (!writeAndWait(doorCharacteristic, "AT+PWD[" + key.getPassword() + "]", 500)) {
                                        Logger.log("   密码验证超时");
                                        disconnect();
                                        android.util.Log.i("bluetooth", "密码验证超时===================================");
                                        continue;
                                    }
                                    // The notification text must match exactly, including the
                                    // trailing CR LF. Any other reply is treated as a wrong
                                    // password.
                                    if (!lastReadValue.equals("You Are User\r\n")) {
                                        Logger.log("   密码配对错误");
                                        disconnect();
                                        android.util.Log.i("bluetooth", "密码配对错误===================================");
                                        continue;
                                    }
                                    //开门
                                    if (!writeDoorCommand(doorCharacteristic)) {
                                        Logger.log("   开门超时");
                                        disconnect();
                                        continue;
                                    }
                                    // Reached only after connecting, enabling notifications, the
                                    // password check and the open command have all succeeded.
                                    broadcast(BROADCAST_UPDATE_SERVICE, "开锁成功");
                                    Logger.log("开锁成功");
                                    android.util.Log.i("bluetooth", "开锁成功===================================");
                                    // Starts the 10 s gap for this key.
                                    key.setLastOpenTime(System.currentTimeMillis());
                                }
                                // Also runs when the door characteristic is not found. The 500 ms
                                // pause comes before the next device is tried.
                                disconnect();
                                Thread.sleep(500);
                            }
                        }
                        // Emptied so the next scan window starts with no devices.
                        scannedDevices.clear();
                        // Example: if a keyed device was seen, the next scan starts after 100 ms;
                        // if none was seen, it starts after 5 s.
                        if (doorOpened) {
                            scanHandler.sendEmptyMessageDelayed(0, 100);
                        } else {
                            scanHandler.sendEmptyMessageDelayed(0, 5000);
                        }
                        doorOpened = false;
                        scanning = false;
                    } else {
                        broadcast(BROADCAST_UPDATE_SERVICE, "开始扫描");
                        Logger.log("      开始扫描");
                        android.util.Log.i("bluetooth", "开始扫描===================================");
                        // The scan runs until the next ScanThread stops it, about 900 ms later.
                        bluetoothAdapter.startLeScan(scanCallback);
                        scanHandler.sendEmptyMessageDelayed(0, 900);
                        scanning = true;
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        /**
         * 连接设备，直到连接成功或超时
         * @param device 要连接的设备
         */
        private boolean connectDevice(BleDevice device, int timeout) {
            // Both flags are reset so that values left over from the previous device cannot end
            // this wait early.
            timedOut = false;
            connected = false;
            if (bluetoothAdapter.isEnabled()) {
                connect(device.getDevice());    //连接
                // The timeout arrives as message 0 on the main-thread handler, which sets
                // timedOut. The loop below spins until onServicesDiscovered sets connected or that
                // message arrives.
                keepAliveHandler.sendEmptyMessageDelayed(0, timeout);
                while (!connected) {
                    if (timedOut) {
                        return false;
                    }
                }
                // Drops the pending timeout so it cannot set timedOut during a later wait.
                keepAliveHandler.removeMessages(0);
                return true;
            }
            return false;
        }

        /**
         * 设置通知
         */
        private boolean enableNotify(int timeout) {
            // Turns on local delivery of notifications for doorCharacteristic, so that the lock's
            // replies reach onCharacteristicChanged. Returns true without waiting.
            timedOut = false;
            bluetoothGatt.setCharacteristicNotification(doorCharacteristic, true);
            return true;
        }

        /**
         * 写入指令
         */
        private boolean writeAndWait(BluetoothGattCharacteristic characteristic, String command, int timeout) {
            // Writes the command, always sleeps for the full timeout, then reports whether any
            // notification arrived in that time. The reply text is left in lastReadValue for the
            // caller to check.
            timedOut = false;
            responseReceived = false;
            if (bluetoothAdapter.isEnabled()) {
                characteristic.setValue(command);
                bluetoothGatt.writeCharacteristic(characteristic);
                try {
                    sleep(timeout);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                return responseReceived ? true : false;
            }
            return false;
        }

        /**
         * Sends doorCommand in pieces of at most 20 characters, 200 ms apart, and returns whether
         * a notification arrived at any point. Example: a 27-character command goes as 20
         * characters then 7; a command of exactly 20 goes in one piece and the loop ends.
         */
        private boolean writeDoorCommand(BluetoothGattCharacteristic characteristic) {
            int start = 0;
            responseReceived = false;

            while (start < doorCommand.length()) {
                String command;
                if (start + 20 <= doorCommand.length()) {
                    command = doorCommand.substring(start, start + 20);
                    System.out.println("2send_set->" + command);
                    characteristic.setValue(command);
                    bluetoothGatt.writeCharacteristic(characteristic);
                    try {
                        sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    start += 20;
                } else {
                    command = doorCommand.substring(start, doorCommand.length());
                    System.out.println("1send_set->" + command);
                    characteristic.setValue(command);
                    bluetoothGatt.writeCharacteristic(characteristic);
                    try {
                        sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
            return responseReceived ? true : false;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        System.out.println("onCreate BLEService");
        sdkVersion = android.os.Build.VERSION.SDK_INT;

        // Below API 18, without BLE support or when initBle fails, nothing else is set up.
        // scanHandler then stays null, which onDestroy checks for.
        if (android.os.Build.VERSION_CODES.JELLY_BEAN_MR2 <= sdkVersion && BleSupportChecker.isSupported(getApplicationContext())) {

            if (initBle())    //初始化蓝牙，派需要判断是否初始化成功。
            {
                //获取蓝牙锁灵敏度
                SharedPreferences sharedPreferences = getSharedPreferences("config", Context.MODE_PRIVATE);
                // These are the stored base threshold and the sensitivity step; step 2 uses the
                // base as it is.
                int doorDistance = sharedPreferences.getInt("open_door_distance", -75);
                int distanceIndex = sharedPreferences.getInt("open_door_distance_index", 2);

                // Example: base -75 with index 0 gives -55 (the lock must be nearer), and index 4
                // gives -175 (almost any signal passes). An index outside 0 to 4 keeps the current
                // value, -75 at first.
                switch (distanceIndex) {
                    case 0:
                        openDistance = doorDistance + 20;
                        break;
                    case 1:
                        openDistance = doorDistance + 10;
                        break;
                    case 2:
                        openDistance = doorDistance;
                        break;
                    case 3:
                        openDistance = doorDistance - 50;
                        break;
                    case 4:
                        openDistance = doorDistance - 100;
                        break;
                }
                loadDoorConfig();          //加载门钥匙等信息，派需要加载

                // Called for each advertisement seen. A valid device already in the list is
                // updated in place by address, so the list keeps one entry per address.
                scanCallback = new BluetoothAdapter.LeScanCallback() {
                    /**
                     * 这里不做是否回调数据的任何标准判断
                     */
                    @Override
                    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
                        BleDevice newDevice = new BleDevice(device, rssi, scanRecord);
                        if (newDevice.isValid()) {
                            for (int i = 0; i < scannedDevices.size(); i++) {
                                if (device.getAddress().compareTo(scannedDevices.get(i).getDevice().getAddress()) == 0) {
                                    scannedDevices.get(i).update(device, rssi, scanRecord);
                                    return;
                                }
                            }
                            scannedDevices.add(newDevice);
                        }
                    }
                };

                // 这个Handler与主UI用的其实是一个。
                scanHandler = new Handler() {
                    // Every message, whatever its what value, starts one ScanThread, and that
                    // thread posts the next message.
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        // 启动扫描
                        if (!destroyed) new ScanThread().start();
                    }
                };
                registerReloadReceiver();                    //注册了一个广播，该广播用来更新门锁权限和配置的

                // Held for the life of the service and released in onDestroy.
                acquireWakeLock();
            }
        }
    }

    /**
     * 防止CPU休眠
     */
    private void acquireWakeLock() {
        // The null check stops a second call from taking a second lock. A partial lock keeps the
        // CPU running while the screen is off.
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, this.getClass().getCanonicalName());
            if (wakeLock != null) {
                wakeLock.acquire();
            }
        }
    }

    /**
     * Clearing the field lets acquireWakeLock take a new lock later.
     */
    private void releaseWakeLock() {
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        System.out.println("onStartCommand1");
        return startFlags;
    }

    /**
     * 加载门锁相应的开门控制命令
     */
    private void loadDoorConfig() {
        SharedPreferences sharedPreferences = getSharedPreferences("config", Context.MODE_PRIVATE);
        boolean openAllDoors = sharedPreferences.getBoolean("com.door.permition", false);
        //获取已授权开门的卡号
        String doorIDStr = sharedPreferences.getString("door_card_id", "");
        // Rebuilt from the prefix on every load, so reloading does not append the ids twice.
        // Example: "12,34" gives "AT+SOPEN[12][34]", and an empty string leaves just the prefix.
        doorCommand = "AT+SOPEN";
        if (!TextUtils.isEmpty(doorIDStr)) {
            String[] ids = doorIDStr.split(",");
            for (String id : ids) {
                doorCommand += "[" + id + "]";
            }
        }
        System.out.println("IDStr: " + doorCommand);

        // With the permission flag set, one fixed key is added, replacing any key with the same
        // address and with it that key's last open time. Without the flag every key is removed, so
        // no device passes the key check.
        if (openAllDoors) {
            DoorKey doorKey = new DoorKey();
            doorKey.setName("大厅");
            doorKey.setPassword("DOOR_PASSWORD");
            doorKey.setAddress("EC:11:27:54:DE:E1");
            doorKeys.put("EC:11:27:54:DE:E1", doorKey);
        } else {
            doorKeys.clear();
        }
    }

    /**
     * 初始化本地蓝牙设备
     */

    private boolean initBle() {
        System.out.println("initBle");

        // Fails when the Bluetooth system service or its adapter is missing, and onCreate then
        // skips the rest of its setup.
        bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager == null) {
            System.out.println("获取 mBluetoothManager失败");
            return false;
        }
        bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter == null) {
            System.out.println("获取 mBluetoothAdapter失败");
            return false;
        }
        return true;
    }

    /**
     * 1.重新获取远程低功耗蓝牙设备
     * 2.通过该远程设备，使用connectGatt连接设备，连接成功之后返回BluetoothGatt给bluetoothGatt实例变量
     */
    private boolean connect(final BluetoothDevice device) {
        // Any previous connection is closed first, so only one GATT client is open at a time. With
        // autoConnect false the attempt is direct, and the outcome arrives later in gattCallback.
        disconnect();
        BluetoothDevice rDevice = bluetoothAdapter.getRemoteDevice(device.getAddress());
        if (rDevice == null) {
            System.out.println("device == null");
            return false;
        }
        bluetoothGatt = rDevice.connectGatt(getApplicationContext(), false, gattCallback);
        return true;
    }

    /**
     * 发现门锁设备的写特征值
     */
    private boolean discoverDoorCharacteristic() {
        // Relies on services already having been discovered, which connectDevice ensures by
        // waiting for onServicesDiscovered. Returns on the first matching characteristic, and a
        // false result leaves doorCharacteristic as it was.
        List<BluetoothGattService> gattServices = bluetoothGatt.getServices();
        for (BluetoothGattService gattService : gattServices) {
            if (gattService.getUuid().toString().toUpperCase().equals(DOOR_SERVICE_UUID)) {
                List<BluetoothGattCharacteristic> gattCharacteristics = gattService.getCharacteristics();

                for (BluetoothGattCharacteristic characteristic : gattCharacteristics) {
                    if (characteristic.getUuid().toString().toUpperCase().equals(DOOR_SET_UUID)) {
                        doorCharacteristic = characteristic;
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private BluetoothGattCallback gattCallback = new BluetoothGattCallback() {

        //连接状态改变回调
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            if (newState == BluetoothProfile.STATE_CONNECTED) {     //已连接。
                System.out.println("CONNECTED");
                // Service discovery starts right after connecting, and connected is only set once
                // discovery succeeds.
                bluetoothGatt.discoverServices();    //发现服务
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                System.out.println("UNCONNECTED");
                connected = false;
            }
        }

        //发现服务回调
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                System.out.println("onServicesDiscovered");
                // Setting this ends the wait in connectDevice.
                connected = true;
            } else {
                System.out.println("onServicesDiscovered fail-->" + status);
            }
        }

        //读取描述符回调
        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorRead(gatt, descriptor, status);

        }

        //读取数据回调
        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicRead(gatt, characteristic, status);

        }

        //改变特征回调
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            // Reads the value as a string from offset 0, and this text is what the password check
            // compares.
            lastReadValue = characteristic.getStringValue(0);
            responseReceived = true;
            System.out.println("read->" + characteristic.getStringValue(0));
        }

        //写入数据回调
        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                System.out.println("write OK");
            } else {
                System.out.println("write fail");
            }
            super.onCharacteristicWrite(gatt, characteristic, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
        }
    };

    /**
     * 断开当前连接
     */
    private void disconnect() {
        if (bluetoothGatt != null) {
            // disconnect() is skipped when the adapter is off, but close() always runs and
            // connected is cleared in every case.
            if (bluetoothAdapter.isEnabled()) bluetoothGatt.disconnect();
            bluetoothGatt.close();
            bluetoothGatt = null;
        }
        connected = false;
    }

    private void broadcast(String action, String data) {
        Intent i = new Intent(action);
        i.putExtra("key", data);
        sendBroadcast(i);
    }

    private ReloadReceiver reloadReceiver = null;

    /**
     * Called only after onCreate has finished its setup. onDestroy unregisters the receiver only
     * when this field is set.
     */
    private void registerReloadReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BROADCAST_RELOAD_DOOR);
        intentFilter.addAction(BROADCAST_UPDATE_CONFIG);
        reloadReceiver = new ReloadReceiver();
        registerReceiver(reloadReceiver, intentFilter);
    }

    private class ReloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(BROADCAST_RELOAD_DOOR)) {
                System.out.println("get RELOAD_DATA");
                loadDoorConfig();
            } else if (action.equals(BROADCAST_UPDATE_CONFIG)) {
                SharedPreferences sharedPreferences = getSharedPreferences("config", Context.MODE_PRIVATE);
                int savedOpenDistance = sharedPreferences.getInt("open_door_distance", -75);
                int savedOpenDistanceIndex = sharedPreferences.getInt("open_door_distance_index", 2);
                // Uses the same index table as onCreate, then reloads the keys as well.
                switch (savedOpenDistanceIndex) {
                    case 0:
                        openDistance = savedOpenDistance + 20;
                        break;
                    case 1:
                        openDistance = savedOpenDistance + 10;
                        break;
                    case 2:
                        openDistance = savedOpenDistance;
                        break;
                    case 3:
                        openDistance = savedOpenDistance - 50;
                        break;
                    case 4:
                        openDistance = savedOpenDistance - 100;
                        break;
                }
                loadDoorConfig();
            }
        }
    }

    @Override
    public void onDestroy() {
        Logger.log(" onDestroy");
        super.onDestroy();
        if (reloadReceiver != null)
            unregisterReceiver(reloadReceiver);

        // Stops the ProtectService restart loop.
        keepAliveHandler.removeMessages(1);
        if (scanHandler != null) {
            // A ScanThread that is still running may post another message after the removal below;
            // the destroyed flag makes that message start nothing.
            destroyed = true;
            scanHandler.removeCallbacksAndMessages(null);
            bluetoothAdapter.stopLeScan(scanCallback);
        }

        releaseWakeLock();

        stopForeground(true);
    }
    @Override
    public IBinder onBind(Intent intent) {
        // Bound clients get a binder with no methods of its own.
        return binder;
    }

    private final IBinder binder = new LocalBinder();

    public class LocalBinder extends Binder {
    }

}

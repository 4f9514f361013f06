/*
 * Lets a user open doors over Bluetooth Low Energy. A background thread loads the user's door
 * authorizations and door list, from a JSON cache in preferences and from HTTP endpoints. A scan
 * callback then collects advertisers whose scan record carries a fixed 16-byte value. Opening a
 * door means connecting over GATT and writing a password command, then an open command, to one
 * characteristic. Buttons, the DoorController and the GATT callbacks talk to the activity through
 * messageHandler codes: 1 binds the list, 2 reports no device, 3 runs the open sequence, 4 runs
 * scanForDoors, and 5 shuts everything down when Bluetooth is off. doorList, doorsBySignalId,
 * devicesByAddress and doorCharacteristic are shared across these threads.
 */
package com.cylalix.activity.usercenter.doorKnocker;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.cylalix.activity.MainTabActivity;
import com.cylalix.activity.PermissionHelperActivity;
import com.cylalix.adapter.DoorListAdapter;
import com.cylalix.bluetooth.BleCallback;
import com.cylalix.bluetooth.BleGattClient;
import com.cylalix.bluetooth.BleScanner;
import com.cylalix.bluetooth.DoorController;
import com.cylalix.manager.ActivityManager;
import com.cylalix.util.AppUtil;
import com.cylalix.util.BleSupportChecker;
import com.cylalix.util.BluetoothUtil;
import com.cylalix.util.DialogUtil;
import com.cylalix.util.HttpUtil;
import com.cylalix.util.Preferences;
import com.cylalix.util.ToastUtil;
import com.cylalix.wicity.china.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Activity that also receives the GATT client's callbacks (connected, disconnected, services
 * discovered, data). bleClient is created when the field is initialised, so onPause and onDestroy
 * can call it even when Bluetooth setup was skipped.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class DoorKnockerActivity extends PermissionHelperActivity implements BleCallback{
    /**
     * Only onCreate's switch reads this, and nothing in this class assigns it, so it stays 0 and
     * the default branch runs.
     */
    private int bluetoothState;
    private BluetoothAdapter bluetoothAdapter;
    private BleScanner scanner;
    private String deviceName,deviceAddress;
    /**
     * Set by onServicesDiscovered when the matching characteristic is found, then used by message
     * 3 for both command writes.
     */
    private BluetoothGattCharacteristic doorCharacteristic;//需要读写的特征
    private BleGattClient bleClient=new BleGattClient();

    private Handler messageHandler;

    private Handler mainHandler;

    private PowerManager.WakeLock wakeLock = null;
    private ImageButton scanButton;
    private ImageButton openServiceButton;
    private ListView doorListView;

    /**
     * Door entries from the server; the lookups read the keys "signal_id", "password" and "name"
     * from each entry.
     */
    private List<Map> doorList;

    /**
     * Built from doorList by refreshDoorList; if it is empty, message 3 returns before writing
     * anything.
     */
    private Map doorsBySignalId;

    private DoorController doorController;

    /**
     * Filled by the scan callback and keyed by MAC address, so repeated advertisements from one
     * device keep a single entry. It is cleared after each open pass and when the service is
     * switched off.
     */
    private Map<String,Map> devicesByAddress = new HashMap<String, Map>();
    /**
     * Read once, when the class loads, from the "openDoorTimeout" preference in milliseconds
     * (default "3000"). A stored value that is not a number makes Long.parseLong throw during
     * class initialisation.
     */
    private static long openDoorTimeout = Long.parseLong(Preferences.getInstance().getString("openDoorTimeout", "3000"));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_door_knocker_new);
        setImmersiveMode(true);
        checkPermissions(true,this);
        doorListView = (ListView)findViewById(R.id.doors_view);

        switch (bluetoothState) {
            case 1:
                DialogUtil.showDialog(this, "蓝牙提示", "您的手机不支持蓝牙", getString(R.string.ok), null, null, null);
                break;
            case 2:
                DialogUtil.showDialog(this, "蓝牙提示", "您的手机不支持蓝牙低耗技术", getString(R.string.ok), null, null, null);
                break;
            default:
                initBluetooth();
                // The adapter stays null when the API level is below 18 or BLE is unsupported;
                // then the handler, scanner, buttons and DoorController are never created.
                if (bluetoothAdapter == null) {
                    break;
                }

                // This handler is created on the main thread in onCreate, so messages sent from
                // the scan, GATT or list threads run their UI work here.
                messageHandler = new Handler(){
                    @Override
                    public void handleMessage(Message msg) {
                        switch (msg.what){
                            case 1:
                                DoorListAdapter listAdapter = new DoorListAdapter(DoorKnockerActivity.this,doorList,messageHandler);
                                doorListView.setAdapter(listAdapter);
                                break;
                            case 2:
                                Toast.makeText(DoorKnockerActivity.this, "没发现开门设备",Toast.LENGTH_LONG).show();
                                break;
                            case 3:
                                try {
                                    // 向扫描到的门禁设备发送密码认证和开门指令
                                    for(Map map:devicesByAddress.values()){
                                        // The signal id comes from the MAC address with colons
                                        // removed and "ELK" appended. For example,
                                        // "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFFELK", which
                                        // must equal a door's "signal_id" for its password to be
                                        // found.
                                        String signalId = (String) map.get("device_address");
                                        signalId = signalId.replaceAll(":","")+"ELK";

                                        // This return leaves handleMessage entirely, so the clear,
                                        // close and scan restart below do not run on this path.
                                        if(doorsBySignalId.isEmpty()){
                                            return;
                                        }else{
                                            // When no door matches, both lookups return "", so the
                                            // command sent becomes "AT+PWD[]" and any toast starts
                                            // with an empty name.
                                            String pwd = getPasswordBySignal(signalId);
                                            String name = getNameBySignal(signalId);
                                            long conStart=System.currentTimeMillis();
                                            // The password must be written before "AT+SOPEN".
                                            // Notifications are enabled first so replies reach
                                            // onDataReceived.
                                            bleClient.setCharacteristicNotification(doorCharacteristic, true);
                                            doorCharacteristic.setValue("AT+PWD["+pwd+"]");
                                            if(bleClient.writeCharacteristic(doorCharacteristic)){
                                                long timeUsed=System.currentTimeMillis()-conStart;
                                                // The 200 ms pauses run on the handler's thread and
                                                // space the password write, the open write and the
                                                // disconnect.
                                                Thread.sleep(200);
                                                long openStart=System.currentTimeMillis();
                                                doorCharacteristic.setValue("AT+SOPEN");
                                                if(bleClient.writeCharacteristic(doorCharacteristic)){
                                                    long open=System.currentTimeMillis()-openStart;
                                                    Thread.sleep(200);
                                                    bleClient.disconnect();
                                                }else {
                                                    Toast.makeText(DoorKnockerActivity.this, name+",开门失败，请稍后重试", Toast.LENGTH_LONG).show();
                                                }
                                            }else {
                                                Toast.makeText(DoorKnockerActivity.this, name+",开门密码认证失败，请确认密码是否正确", Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    }
                                    // After every device has been tried, the found set is reset
                                    // and scanning restarts, so the next round only acts on
                                    // devices seen again.
                                    devicesByAddress.clear();
                                    bleClient.close();
                                    scanner.startScan();
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }break;
                            case 4:
                                scanForDoors();
                                break;
                            case 5:
                                Toast.makeText(DoorKnockerActivity.this, "芝麻开门服务需开启蓝牙，请先开启蓝牙", Toast.LENGTH_LONG).show();
                                // This case undoes what the open-service button turns on (scan,
                                // controller, wake lock, button tags) when Bluetooth is found off.
                                scanThread = null;
                                scanner.stopScan();
                                scanButton.setTag("0");
                                scanButton.setBackgroundResource(R.drawable.door_close);
                                doorController.stop();
                                doorController.setServiceState("0");
                                openServiceButton.setTag("0");
                                releaseWakeLock();
                                openServiceButton.setBackgroundResource(R.drawable.door_close);
                                break;
                            default:
                                break;
                        }
                    }
                };

                // Authorization and door-list loading does network I/O, so it runs off the main
                // thread. Message 1 then builds the adapter on the handler's thread once doorList
                // is set.
                Thread doorListThread = new Thread(){
                    @Override
                    public void run() {
                        refreshDoorList();
                        Message msg = new Message();
                        msg.what = 1;
                        messageHandler.sendMessage(msg);
                    }
                };
                doorListThread.start();

                bleClient.initialize(this);
                bleClient.setCallback(this);
                // Each scan result is turned into a hex string with two lowercase digits per byte.
                // For example, byte 0x0A gives "a", padded to "0a", and byte -1 masked with 0xff
                // gives "ff".
                scanner = new BleScanner(bluetoothAdapter, new BluetoothAdapter.LeScanCallback() {
                    @Override
                    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
                        String rawData = "";
                        for (int i = 0; i < scanRecord.length; i++) {
                            String res = Integer.toHexString(scanRecord[i]&0xff);
                            if(res.length()==1){
                                res = '0'+res;
                            }
                            rawData+=res;
                        }

                        if(rawData == "")
                            return ;
                        // Hex characters 18 to 49 are scan record bytes 9 to 24, a 16-byte value.
                        // toHexString yields lowercase, so equalsIgnoreCase is what lets the
                        // uppercase constant match.
                        String SpecialCharacterUUid = rawData.substring(18,50);//获取特征uuid
                        if(SpecialCharacterUUid.equalsIgnoreCase("5368656E5A68656E545AE28094E28094")){
                            System.out.println(device.getName()+": "+device.getAddress()+":"+rssi);
                            deviceName = device.getName();
                            deviceAddress = device.getAddress();
                            Map<String, Object> deviceMap = new HashMap();
                            deviceMap.put("device_name", deviceName);
                            deviceMap.put("device_address", deviceAddress);
                            // deviceName and deviceAddress keep only the most recent match; the
                            // map keeps one entry for every matching address.
                            devicesByAddress.put(deviceAddress, deviceMap);

                        }
                    }
                });
                scanButton = (ImageButton)findViewById(R.id.door_close_scanner_btn);
                scanButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ImageButton imageButton = (ImageButton)view;
                        String tag = (String)imageButton.getTag();
                        // The button is disabled while the click is handled and enabled again at
                        // the end of the handler.
                        imageButton.setClickable(false);
                        // "1".equals(tag) runs first, so a null tag falls to the start branch
                        // instead of failing on isEmpty.
                        if ("1".equals(tag) && !tag.isEmpty()) {
                            //停止扫描
                            scanner.stopScan();
                            imageButton.setTag("0");
                            releaseWakeLock();
                            imageButton.setBackgroundResource(R.drawable.door_close);
                        } else {
                            //开始扫描
                            startScanning();
                        }
                        imageButton.setClickable(true);
                    }
                });
                openServiceButton = (ImageButton)findViewById(R.id.open_door_service_btn);
                openServiceButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ImageButton imageButton = (ImageButton)view;
                        String tag = (String)imageButton.getTag();
                        if (!bluetoothAdapter.isEnabled()) {
                            Toast.makeText(DoorKnockerActivity.this,"芝麻开门服务需开启蓝牙，请先开启蓝牙",Toast.LENGTH_LONG).show();
                        } else {
                            imageButton.setClickable(false);
                            if ("1".equals(tag) && !tag.isEmpty()) {
                                // Stopping clears the found devices and drops any queued messages,
                                // such as a pending 3 or 4, before the scan, GATT connection and
                                // controller are shut down.
                                devicesByAddress.clear();
                                messageHandler.removeCallbacksAndMessages(null);
                                scanner.stopScan();
                                imageButton.setBackgroundResource(R.drawable.door_close);
                                bleClient.disconnect();
                                bleClient.close();
                                doorController.stop();
                                doorController.setServiceState("0");
                                // The same broadcast action is sent from onPause.
                                Intent intent = new Intent("com.cylalix.action.set_isopen");
                                sendBroadcast(intent);
                                imageButton.setTag("0");
                                releaseWakeLock();
                                imageButton.setBackgroundResource(R.drawable.door_close);
                            } else {
                                // Starting turns on scanning and the DoorController. The partial
                                // wake lock keeps the CPU running while the screen is off.
                                startScanning();
                                doorController.start();//开启定时扫描线程
                                doorController.setServiceState("1");
                                acquireWakeLock();
                                imageButton.setTag("1");
                                imageButton.setBackgroundResource(R.drawable.door_open);
                                // Resetting lastScanTime makes scanForDoors measure its no-device
                                // timeout from the moment the service started.
                                lastScanTime = System.currentTimeMillis();
                            }
                            imageButton.setClickable(true);
                        }
                    }
                });
                // Created after the listeners are attached; they only touch doorController when
                // clicked, which is after this line has run.
                doorController = new DoorController(messageHandler,bluetoothAdapter,this);
                scanner.setScanPeriod(500L);
                mainHandler=new Handler(Looper.getMainLooper());
                break;
        }
    }
    /**
     * Time of the last start, or of the last "no device" report, used by scanForDoors for its
     * timeout.
     */
    long lastScanTime = 0;
    Thread scanThread = null;

    /**
     * Synchronized on the activity, like the door lookups. If Bluetooth is off it posts message 5.
     * If no device has been found and more than openDoorTimeout ms have passed, it reports that
     * and resets the clock. For example, with a timeout of 3000, lastScanTime 10000 and now 13500,
     * the gap of 3500 exceeds 3000, so the toast shows. Otherwise it stops scanning and asks
     * bleClient to connect to each found address; service discovery then posts message 3.
     */
    public synchronized void scanForDoors(){
        ToastUtil.showShortToast("正在扫描门禁设备...");
        if (!bluetoothAdapter.isEnabled()) {
            Message mgs = new Message();
            mgs.what = 5;
            messageHandler.sendMessage(mgs);
        } else {
            long currentTime = System.currentTimeMillis();
            long timeout = currentTime - lastScanTime;
            if(devicesByAddress.size() == 0 && timeout>openDoorTimeout){
                ToastUtil.showShortToast("扫描不到开门设备,请靠近门禁试试");
                lastScanTime = System.currentTimeMillis();
                return ;
            }
            // With an empty map and the timeout not yet reached, this loop does nothing and
            // scanning continues.
            for (String deviceAddress : devicesByAddress.keySet()) {
                scanner.stopScan();
                if(bleClient == null){
                    bleClient = new BleGattClient();
                }
                bleClient.connect(getApplicationContext(),deviceAddress);
            }
        }
    }
/**
 * The keys always come from each entry's "signal_id" value. A later entry with the same id
 * replaces an earlier one, and a null source gives an empty map.
 */
public Map indexBySignalId(List<Map> source, String signalIdKey){
    Map result = new HashMap();
    if(source != null){
        for (Map data:source){
            result.put((String)data.get("signal_id"),data);
        }
    }
    return result;
}

    /**
     * Runs on the list thread. Because it is synchronized on the activity, getPasswordBySignal and
     * getNameBySignal wait until both fields have been replaced.
     */
    public synchronized void refreshDoorList(){
        doorList = loadDoorList();
        doorsBySignalId = indexBySignalId(doorList, "signal_id");

    }
    /**
     * Takes neighbourhood, building, door and origin from the launching intent's extras. It then
     * asks each authorization returned by fetchAuthorization for its doors and joins the results.
     * A null or empty authorization map gives an empty list.
     */
    public synchronized List<Map> loadDoorList(){
        List<Map> doorList = new ArrayList<Map>();
        Intent intent = getIntent();
        String neighbourId = (String) intent.getExtras().get("neibourhoodId");
        String buildingNo = (String) intent.getExtras().get("buildingName");
        String doorNumber = (String) intent.getExtras().get("doorNumber");
        String from = (String) intent.getExtras().get("from");


        Map authMap = fetchAuthorization(neighbourId,buildingNo,doorNumber,from);

        if(authMap != null && !authMap.isEmpty()){
            for(Object authInfoObject:authMap.values()){
                List temp = fetchDoorList((Map) authInfoObject);
                // fetchDoorList returns null on server errors and for unknown auth states; such
                // entries add nothing.
                if (temp != null) {
                    doorList.addAll(temp);
                }
            }
        }


        return doorList;
    }

    public void startScanning() {
       // When Bluetooth is off, enable() is attempted. The toast appears only if that request also
       // fails; otherwise the scan starts right away.
       if (!bluetoothAdapter.isEnabled() && !bluetoothAdapter.enable()) {
           Toast.makeText(DoorKnockerActivity.this,"芝麻开门服务需开启蓝牙，请先开启蓝牙",Toast.LENGTH_LONG).show();
       } else {
           scanner.startScan();
       }
    }

    /**
     * The cache is a JSON object in preferences keyed by auth_uuid. Callers from "USER_INFO" get
     * the whole cache, or null with a toast if it is empty. Other callers get the cache if any
     * entry matches all three of neighbourhood, building and door. If none matches, the server is
     * asked, and a successful reply is added to the cache and saved. Toasts go through
     * runOnUiThread because this runs on the list thread.
     */
    public Map fetchAuthorization(String neighbourId, String buildingNo, String doorNumber, String from){
        String doorQRCodeMap = Preferences.getInstance().getString("DOOR_QR_CODE_MAP","{}");
        Gson gson = new Gson();
        Map authMap = gson.fromJson(doorQRCodeMap, Map.class);
        if ("USER_INFO".equals(from)) {
            if (authMap.isEmpty()) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(DoorKnockerActivity.this,"您没有芝麻开门授权信息，请扫描二维码加入",Toast.LENGTH_LONG).show();
                    }
                });
                return null;
            }
            return authMap;
        }else {
            if (!authMap.isEmpty()) {
                for (Object auth : authMap.values()) {
                    Map tempAuth = (Map) auth;
                    String neibourhood_id = (String)tempAuth.get("neibourhood_id");
                    String building_name = (String)tempAuth.get("building_name");
                    String door_number = (String)tempAuth.get("door_number");
                    // neighbourId, buildingNo and doorNumber come from intent extras and must be
                    // non-null here, because equals is called on them.
                    if(neighbourId.equals(neibourhood_id) && buildingNo.equals(building_name)
                            && doorNumber.equals(door_number)){
                        return authMap;
                    }
                }
            }
        }
        Map<String,String> paramMap =   new HashMap<String,String>();
        // The token comes from the "tgc_ticket" preference, with "1" as its default.
        String tgc_ticket = Preferences.getInstance().getString("tgc_ticket","1");
        paramMap.put("token",tgc_ticket);
        String userUUID = AppUtil.getUserUuid(this);
        paramMap.put("user_uuid", userUUID);
        paramMap.put("neibourhood_id", neighbourId);
        paramMap.put("building_name", buildingNo);
        paramMap.put("door_number", doorNumber);

        String doorAuthUrl=getString(R.string.wicity_door_url) + "/tzapi/authlist_uuid";

        // The reply is read as a map with "state" and "content". An "error" state takes its
        // message from content's "error_message".
        Map resultMap = HttpUtil.post(doorAuthUrl,paramMap,"UTF-8");
        String resultState = (String) resultMap.get("state");
        Map resultDataMap = (Map) resultMap.get("content");
        if("error".equals(resultState)){
            errorMessage = (String) resultDataMap.get("error_message");
            runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(DoorKnockerActivity.this,errorMessage,Toast.LENGTH_LONG).show();
                }
            });
            return null;
        }else{
            // paramMap is reused as the stored record. It adds auth_state, auth_uuid and checksum,
            // and the server's building_name and door_number replace the ones sent. fetchDoorList
            // later reads auth_state, user_uuid and auth_uuid from this record.
            paramMap.put("auth_state",(String) resultDataMap.get("auth_state"));
            Map auth_content = (Map) resultDataMap.get("auth_content");
            paramMap.put("auth_uuid",(String) auth_content.get("auth_uuid"));
            paramMap.put("checksum",(String) auth_content.get("checksum"));
            paramMap.put("neibourhood_name",(String) auth_content.get("neibourhood_name"));
            paramMap.put("building_name",(String)auth_content.get("building_name"));
            paramMap.put("door_number",(String)auth_content.get("door_number"));
            authMap.put((String)auth_content.get("auth_uuid"),paramMap);
        }
        // The updated cache is written back, so later launches with matching ids skip the request.
        doorQRCodeMap = gson.toJson(authMap);
        Preferences.getInstance().putString("DOOR_QR_CODE_MAP",doorQRCodeMap);
        return authMap;
    }



    /**
     * Chooses the request from the record's auth_state. "debute" GETs the door list, "replace"
     * POSTs an authorization update that also returns a door list, and any other state returns
     * null. Server errors show a toast on the UI thread and also return null.
     */
    public List<Map> fetchDoorList (Map authMap){
        String neibourhood_id = (String)authMap.get("neibourhood_id");
        String building_name = (String) authMap.get("building_name");
        String door_number = (String)authMap.get("door_number");
        String auth_state = (String)authMap.get("auth_state");
        String uuid = (String)authMap.get("user_uuid");
        String auth_uuid = (String)authMap.get("auth_uuid");
        List doorList = null;
        Map resultMap = null;
        Map resultDataMap = null;
        if("debute".equals(auth_state)){
            String doorgetListUrl = getString(R.string.wicity_door_url) + "/tzapi/getlist?user_uuid="+uuid+"&auth_uuid="+auth_uuid;
            resultMap = HttpUtil.get(doorgetListUrl,"UTF-8");
            resultDataMap = (Map) resultMap.get("content");
            // The state is checked only after content has been read, and content is used only on
            // the branch that matches the state.
            if("error".equals((String) resultMap.get("state"))){
                errorMessage = (String) resultDataMap.get("error_message");
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(DoorKnockerActivity.this,errorMessage,Toast.LENGTH_LONG).show();
                    }
                });
            }else{
                doorList = (List) resultDataMap.get("door_list");
            }
        }else if("replace".equals(auth_state)){
            Map<String,String> paramMap =   new HashMap<String,String>();
                paramMap.put("auth_uuid", auth_uuid);
                paramMap.put("user_uuid", uuid);
                paramMap.put("neibourhood_id", neibourhood_id);
                paramMap.put("building_name", building_name);
                paramMap.put("door_number", door_number);
            String updateAuthUrl=getString(R.string.wicity_door_url) + "/tzapi/update_authlist";
                resultMap = HttpUtil.post(updateAuthUrl,paramMap,"UTF-8");
                resultDataMap = (Map) resultMap.get("content");
                if("error".equals((String) resultMap.get("state"))){
                    errorMessage = (String) resultDataMap.get("error_message");
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(DoorKnockerActivity.this,errorMessage,Toast.LENGTH_LONG).show();
                        }
                    });
                }else{
                    doorList = (List) resultDataMap.get("door_list");
                }
        }
        return doorList;
    }

    /**
     * Creates and acquires the lock only when none is held, so repeated starts do not stack
     * acquisitions. It is tagged with the class's canonical name.
     */
    private void acquireWakeLock() {
        if (wakeLock == null) {
            PowerManager pm = (PowerManager)getSystemService(POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass()
                    .getCanonicalName());
            if (wakeLock != null) {
                wakeLock.acquire();
            }
        }
    }

    /**
     * Setting the field back to null lets the next acquireWakeLock create a new lock.
     */
    private void releaseWakeLock() {
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
    }
    /**
     * Walks doorList in order and returns the password of the first door whose signal_id equals
     * the given id, or "" if none does.
     */
    public synchronized String getPasswordBySignal(String signalId){

        for (Map door:doorList){
            if(signalId.equals((String)door.get("signal_id"))){
                return (String)door.get("password");
            }
        }
        return "";
    }
    /**
     * Same search as getPasswordBySignal, returning the door's "name".
     */
    public synchronized String getNameBySignal(String signalId){
        for (Map door:doorList){
            if(signalId.equals((String)door.get("signal_id"))){
                return (String)door.get("name");
            }
        }
        return "";
    }
    /**
     * Needs API 18 or later and BLE support. It then turns Bluetooth on directly, without a user
     * prompt, if it is off. Otherwise it shows a toast and bluetoothAdapter stays null.
     */
    private void initBluetooth() {
        if (Build.VERSION_CODES.JELLY_BEAN_MR2 <=  Build.VERSION.SDK_INT && BleSupportChecker.isSupported(getApplicationContext())) {
                bluetoothAdapter = BluetoothUtil.getAdapter(getBaseContext());
            if (!bluetoothAdapter.isEnabled()) {
                bluetoothAdapter.enable();
            }

        } else {
            Toast.makeText(this, R.string.msg_update_phone, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Leaving the screen stops scanning, the controller and the GATT connection, and sends the
     * same broadcast as switching the service off. The wake lock is released only in onDestroy or
     * by the buttons.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if(scanner!=null){
            scanner.stopScan();
        }
        doorController.stop();
        bleClient.disconnect();
        bleClient.close();
        sendBroadcast(new Intent("com.cylalix.action.set_isopen"));
    }

    /**
     * After finishing, it returns a tracked main tab activity to tab index 3 and closes the
     * capture activity. It also shows the user centre's open_door view when cached authorizations
     * exist and the user is logged in; otherwise it leaves that view's visibility unchanged.
     */
    @Override
    public void finish() {
        super.finish();
        if(ActivityManager.getInstance().hasActivity("com.cylalix.activity.MainTabActivity")){
            MainTabActivity mainTabActivity = (MainTabActivity)ActivityManager.getInstance().getActivity("com.cylalix.activity.MainTabActivity");
            ActivityManager.getInstance().finishActivity("com.cqmc.im.view.zxing.CaptureActivity");
            mainTabActivity.selectTab(3);
        }
        if(ActivityManager.getInstance().hasActivity("com.cylalix.activity.usercenter.UserMainActivity")){
            View view = ActivityManager.getInstance().getActivity("com.cylalix.activity.usercenter.UserMainActivity").findViewById(R.id.open_door);
            Gson gson = new Gson();
            Preferences pref = Preferences.getInstance();
            String doorQRCodeMap = pref.getString("DOOR_QR_CODE_MAP", "{}");
            Map authMap = gson.fromJson(doorQRCodeMap, Map.class);
            boolean isLogin = pref.getBoolean("is_login", false);
            if (authMap.isEmpty() || !isLogin) {
            }else{
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Releasing the wake lock here ensures it does not outlive the activity when the service was
     * left on.
     */
    @Override
    protected void onDestroy() {
        bleClient.disconnect();
        bleClient.close();
        releaseWakeLock();
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private Boolean authorized=false;
    /**
     * Written by the background thread before each error toast. The posted Runnables read this
     * field when they run, rather than a copy made when they were posted.
     */
    private String errorMessage="";
    /**
     * 连接成功
     */
    @Override
    public void onConnected() {

    }
    /**
     * 断开连接
     */
    @Override
    public void onDisconnected() {

    }
    /**
     * 服务发现
     */
    @Override
    public void onServicesDiscovered() {
        // UUID.toString() gives lowercase text, so toUpperCase is what lets it match the uppercase
        // constants. Message 3 is posted once for each matching characteristic, and the last match
        // becomes doorCharacteristic.
        List<BluetoothGattService> supportedServices=bleClient.getSupportedGattServices();
        for(BluetoothGattService s:supportedServices){
            if(s.getUuid().toString().toUpperCase().equals("0000F1E0-0000-1000-8000-00805F9B34FB")){
                List<BluetoothGattCharacteristic> characteristics=s.getCharacteristics();
                for(BluetoothGattCharacteristic c:characteristics){
                    if(c.getUuid().toString().toUpperCase().equals("0000F1E5-0000-1000-8000-00805F9B34FB")){
                        doorCharacteristic = c;
                        messageHandler.sendEmptyMessage(3);
                    }
                }
            }
        }
    }

    /**
     * Notifications enabled in message 3 arrive here; the method only prints what it receives to
     * standard output.
     */
    @Override
    public void onDataReceived(String SerialServiceUUid, String specialCharacterUUid, String asciiStr, byte[] datas) {
        System.out.println("DY: serviceUuid: "+SerialServiceUUid+",characteristicUUid:"+specialCharacterUUid);
        System.out.println("DY: text received "+asciiStr+",data:"+datas.toString());

        System.out.println("DY: dataarray:"+datas.toString());

    }

}

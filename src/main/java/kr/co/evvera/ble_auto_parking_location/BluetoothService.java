/*
 * Runs a started and bound Android service that scans for BLE beacons and works out where the user
 * parked. In outline, scan results first arm a nearby flag, a later user beacon arms step
 * counting, and three detected steps open a short collection window of user-beacon readings. When
 * the window closes, the reading that sorts first under RankComparator is advertised through
 * BleAdvertiser, decoded into a floor-block label, saved through HashTableHelper and broadcast. A
 * background worker thread polls shared flags once a second, while scan callbacks, sensor events
 * and both Handlers run on the main thread. Clients control the service through Messenger codes,
 * and a notification broadcast can end it.
 */
package kr.co.evvera.ble_auto_parking_location;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.Vibrator;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Runs as a foreground service and hands bound clients a Messenger binder for its control codes.
 */
public class BluetoothService extends Service{

    /**
     * Starts with no advertiser and an empty result list; onStartCommand creates the
     * BleAdvertiser, and the service must not collect results before that.
     */
    public BluetoothService() {
        serviceActive = true;
        mLeScanResults = new ArrayList<AdvertiseInfo>();
        parkingHandler = null;
    }

    /**
     * Background loop that wakes about once per second while running is true, polling flags that
     * the main thread and the notification receiver set; any exception is logged and the loop
     * continues.
     */
    Thread worker = new Thread(){

        @Override
        public void run() {
            Looper.prepare();
            while(running){
                try {
                    tickCount++;
                    Thread.sleep(1000);
                    Log.d(TAG,"Thread 테스트 ==> "+ tickCount);
                    // reservedG holds the stored service_end value loaded in loadConfigurations;
                    // the value "1" makes the service stop itself.
                    if(HashTableHelper.reservedG.equals("1")){
                        Log.w(TAG, "종료가 되어야됨.");
                        stopSelf();
                    }

                    if(beaconNearby)
                    {
                        // Ages out the nearby-block state: the counter is reset when beaconNearby
                        // is first set, so with one tick per second the flag clears after roughly
                        // five minutes without a user beacon.
                        if(nearbyCounter++ > 300){
                            beaconNearby = false;
                        }
                    }

                    // Consumes the click flag before acting so the end broadcast and doStop run
                    // once per click.
                    if(notificationClicked)
                    {
                        notificationClicked = false;
                        Intent intent = new Intent("kr.co.evvera.ble_auto_parking_location_AUTO_PARKING_END");
                        intent.putExtra("keyString","Auto_Parking_End");

                        sendBroadcast(intent);
                        Log.w(TAG, "종료가 되어야됨2.");
                        doStop();
                    }

                }catch (Exception e){
                    Log.e(TAG,e.toString());
                }

            }
        }
    };

    private BluetoothLeScanner mBluetoothLeScanner;
    private BluetoothAdapter mBluetoothAdapter;
    private ScanSettings mScanSettings;
    private static final String TAG = "BluetoothService";
    /**
     * RSSI threshold in dBm that a block beacon must exceed before beaconNearby is set.
     */
    private final int minRssi = -100;

    /**
     * what codes for mHandler; they are separate from the 8001 to 8004 codes accepted by the
     * Messenger.
     */
    private final int HANDLE_SCAN_START = 1000;
    private final int HANDLE_SCAN_STOP = 1001;
    private final int HANDLE_SCAN_RESTAT = 1002;
    private final int HANDLE_PARKING_DATA_CALC = 1003;
    private final int HANDLE_PARKING_DATA_REQ = 1004;

    /**
     * Delay in milliseconds between stopping and restarting the scan in the periodic restart
     * cycle.
     */
    private final int mBSendDefault = 3000;
    private int tickCount = 0;
    /**
     * Loop condition for the worker thread; doStop and onDestroy clear it, and onStartCommand sets
     * it again.
     */
    private boolean running = true;
    public static boolean running2 = false;
    //Foreground service 관련 처리
    protected static NotificationManager mNM;
    /**
     * A single static receiver instance, registered in onCreate and unregistered in doStop or
     * onDestroy.
     */
    protected static BluetoothService.NotificationReceiver mServiceReceiver = new BluetoothService.NotificationReceiver();

    private int mNScanRetry = 0;
    private boolean serviceActive;
    /**
     * Readings from user beacons collected during one registration window; finishParkingCalc sorts
     * the list and clears it.
     */
    private ArrayList<AdvertiseInfo> mLeScanResults;
    private BleAdvertiser parkingHandler;
    public static boolean isActive;
    public static boolean isEnabled;
    public static boolean isBound;
    public static boolean parkingRequested;
    public static boolean parkingWalking;
    /**
     * While true, the scan callback adds each matching user-beacon reading to mLeScanResults;
     * sendParkingRegistration sets it and HANDLE_PARKING_DATA_CALC clears it.
     */
    private boolean mBScanRecv = false;
    private ArrayList<ScanFilter> mScanFilters = new ArrayList<>();
    /**
     * Arms step counting; it is set by Messenger code 8002 or by HANDLE_PARKING_DATA_REQ and
     * cleared after a completed or abandoned registration.
     */
    private boolean mAutoParkingRequested = false;
    /**
     * Set when a block beacon is heard above minRssi and cleared by the worker timeout, by a
     * user-beacon sighting, or after registration.
     */
    private boolean beaconNearby = false;
    private int nearbyCounter = 0;
    /**
     * Counts registration attempts since the last completed calculation; the tenth attempt disarms
     * the auto flow.
     */
    private int parkingRequestCount = 0;

    /**
     * Any adapter state other than STATE_OFF, including turning on or off, counts as enabled here.
     */
    private boolean isBluetoothEnabled(){
        return BluetoothAdapter.getDefaultAdapter().getState() != BluetoothAdapter.STATE_OFF;
    }

    private SensorManager mSensorManager;
    private Sensor mStepDetectorSensor;
    private SensorEventListener mStepDetectorListener;

    public int spareError = 0;
    private int mStepDetector = 0;
    protected static boolean notificationClicked = false;

    /**
     * Creates a fresh StepListener on each call and unregisters the old one first, so repeated
     * onStartCommand calls don't stack listeners.
     */
    private void startStepSensor(){
        Log.d(TAG, "doWorkingAcceletationStart()");
        if(mSensorManager != null && mStepDetectorListener != null){
            mSensorManager.unregisterListener(mStepDetectorListener);
        }
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        mStepDetectorSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
        mStepDetectorListener = new StepListener();

        // On devices without a step detector nothing is registered, so the step-driven
        // registration path never fires.
        if(mStepDetectorSensor != null){
            Log.d(TAG,"mSensorManager 등록 ");
            mSensorManager.flush(mStepDetectorListener);
            mSensorManager.registerListener(mStepDetectorListener, mStepDetectorSensor, SensorManager.SENSOR_DELAY_NORMAL, 0, null);
        }
    }

    /**
     * Counts step-detector events only while auto parking is armed, broadcasting the running
     * count, and starts a registration at the third step.
     */
    private class StepListener implements SensorEventListener{
        private final int STEP_MIN_MS = 350;
        private final int STEP_TIMEOUT_MS = 6000;
        private long lastDetectTime = 0;
        private long startDetectTime = 0;

        private float sp;
        private int samplecnt = 0;
        private int gaincnt = 0;
        private int losecnt = 0;
        private boolean notified = false;
        private int reqcnt = 0;
        private boolean mLocalVibrate = false;


        @Override
        public void onSensorChanged(SensorEvent sensorEvent) {
            Log.d("WorkingActionListener","onSensorChanged()");
            if(sensorEvent.sensor.getType() == Sensor.TYPE_STEP_DETECTOR){
                if (mAutoParkingRequested == true)
                {
                    mStepDetector++;
                    Log.w("WorkingActionListener", "Step Detector : " + mStepDetector);
                    Intent intent_result = new Intent("kr.co.evvera.ble_auto_parking_location_SPEED_SEND");
                    intent_result.putExtra("keyString",""+mStepDetector);
                    sendBroadcast(intent_result);

                    // Example: steps one and two only broadcast "1" and "2"; step three triggers
                    // sendParkingRegistration and resets the count to zero.
                    if (mStepDetector >= 3)
                    {
                        if(mLocalVibrate) {
                            Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                            v.vibrate(1000);
                        }
                        Log.d("WorkingActionListener", "주차 위치 전송");
                        // Clearing parkingWalking first selects the 6000 ms collection window in
                        // sendParkingRegistration.
                        parkingWalking = false;
                        sendParkingRegistration();
                        mStepDetector = 0;
                    }
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {

        }
    };

    /**
     * Opens a collection window for user-beacon readings and schedules finishParkingCalc to run
     * after it; it returns early with parkingRequested cleared if Bluetooth is off or no
     * advertiser exists.
     */
    private void sendParkingRegistration() {
        if(!isBluetoothEnabled()){
            broadCastBleState(false);
            return;
        }
        if (parkingHandler == null) {
            parkingRequested = false;
            return;
        }
        // Bounds retries: after ten attempts without a finished calculation, the auto flow and
        // nearby state are reset so stepping no longer re-triggers.
        parkingRequestCount++;
        if(parkingRequestCount >= 10)
        {
            mAutoParkingRequested = false;
            beaconNearby = false;
            parkingRequestCount = 0;
        }
        // Clears old readings before the new window opens so only fresh readings are ranked.
        mBScanRecv = true;

        mLeScanResults.clear();
        // Walking mode uses a 3 s window; otherwise the window is 6 s.
        if(parkingWalking)
        {
            mHandler.sendEmptyMessageDelayed(HANDLE_PARKING_DATA_CALC,3000);
        }
        else
        {
            mHandler.sendEmptyMessageDelayed(HANDLE_PARKING_DATA_CALC,6000);
        }

        parkingRequested = false;

        Log.d(TAG,"주차 위치 등록 전송");
    }

    private void broadCastAutoParkingReady() {
        Intent intent = new Intent("kr.co.evvera.ble_auto_parking_location_AUTO_PARKING_READY");
        intent.putExtra("keyString","Auto_Parking_Ready");
        sendBroadcast(intent);
    }

    /**
     * Caches the LE scanner and low-latency, aggressive-match settings; the scanner can be null,
     * for example while Bluetooth is off, and scan start and stop then do nothing.
     */
    private void setScanCondition() {
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        mBluetoothLeScanner = mBluetoothAdapter.getBluetoothLeScanner();
        Log.d(TAG, "BleScan() mBluetoothLeScanner = " + mBluetoothLeScanner);

        ScanSettings.Builder builder = new ScanSettings.Builder();
        builder.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY);
        builder.setMatchMode(ScanSettings.MATCH_MODE_AGGRESSIVE);
        mScanSettings = builder.build();

        if(mBluetoothLeScanner == null)
        {
            Log.d(TAG,"setScanCondition() mBluetoothLeScanner = null");
        }
    }

    /**
     * Stops the worker loop, removes the notification, cancels pending scan starts and restarts,
     * requests a scan stop, releases the sensor and receiver, then stops the service; on any
     * exception it still calls stopSelf.
     */
    private void doStop() {
        Log.d(TAG,"doStop()");
        try{
            running = false;
            //Foreground 관련 처리
            if (mNM != null) {
                // Id 100 is the same one passed to startForeground.
                mNM.cancel(100);
            }

            //Scanning 처리
            mHandler.sendEmptyMessageAtTime(HANDLE_SCAN_STOP, 1000);
            mHandler.removeMessages(HANDLE_SCAN_START);
            mHandler.removeMessages(HANDLE_SCAN_RESTAT);
            if(mSensorManager != null){
                mSensorManager.unregisterListener(mStepDetectorListener);
                Log.d(TAG,"Sensor Unregister");
            }

            if (mServiceReceiver != null) {
                unregisterReceiver(mServiceReceiver);
            }

            stopSelf();
        } catch(Exception e) {
            Log.e(TAG, "doStop() " + e.toString());
            stopSelf();
        }
    }

    // Floor from the first byte, block from the second and third bytes
    private String decodeUuidSource(byte[] bytes){
        // Example: bytes {0x21, 0x05, 0x34}: the high nibble 2 plus 65 gives 'C' and the low
        // nibble gives "1", making "C1"; 5 gives "5"; 0x34 gives "34"; the result is "C1-534".
        String pre_floor = "";
        String before = "";
        String back = "";

        String _strBlock1 = "";
        String _strBlock2 = "";
        String _strBlock = "";

        pre_floor = String.format("%c", (bytes[0] & 0xf0)/16+65);

        pre_floor += String.format("%d", bytes[0] & 0x0f);
        // Values 0 to 9 print as digits; other values are shifted by 55, so 10 becomes 'A'.
        if(bytes[1] >= 0 && bytes[1] < 10)
        {
            before = String.format("%d", bytes[1]);
        }
        else
        {
            before = String.format("%c", bytes[1] + 55);
        }
        // Each nibble prints in decimal, so a nibble of 10 to 15 adds a digit: 0x1A gives "110",
        // and dropping the first character leaves "10".
        back = String.format("%d", (bytes[2] & 0xF0)/16) + String.format("%d", bytes[2]& 0x0f);
        if(back.length()>2)
        {
            back = back.substring(1);
        }
        _strBlock1 = before;
        _strBlock2 = back;

        _strBlock = pre_floor + "-" + before + back;

        Log.d(TAG, "_strFloor = " + pre_floor);
        Log.d(TAG, "_strBlock1 = " + _strBlock1);
        Log.d(TAG, "_strBlock2 = " + _strBlock2);
        Log.d(TAG, "_strBlock = " + _strBlock);
        return _strBlock;
    }

    /**
     * Turns the uuid source hex string of the chosen reading into a block label, saves it and the
     * formatted time as Parking_Block and Parking_Time, then broadcasts the label; sources shorter
     * than three bytes are ignored.
     */
    private void broadCastParkingBlock(AdvertiseInfo _result){

        String _strBlock = null;
        byte[] uuidBytes;

        uuidBytes = hexStringToByteArray(_result.getUuidSource());
        if(uuidBytes.length < 3 )
            return;
        _strBlock = decodeUuidSource(uuidBytes);

        Intent intent = new Intent("kr.co.evvera.ble_auto_parking_location_PARKING_BLOCK");
        intent.putExtra("keyString",_strBlock);
        Log.d(TAG, "_strBlock = " + _strBlock);

        long now = System.currentTimeMillis();
        Date date = new Date(now);
        SimpleDateFormat sdfNow = new SimpleDateFormat("yyyy년 M월 d일 a h시 m분");
        String strParkingTime = sdfNow.format(date);

        // The static fields are updated as well as the stored table, so other code reading them
        // sees the new block at once.
        HashTableHelper.reservedF = _strBlock;
        HashTableHelper.reservedH = strParkingTime;
        mHashTableHelper.updateHashValue("Parking_Block", HashTableHelper.reservedF);
        mHashTableHelper.updateHashValue("Parking_Time", HashTableHelper.reservedH);

        sendBroadcast(intent);
    }

    /**
     * Reports the Bluetooth state to listeners and also releases the manual-request guard, so a
     * later 8001 can try again.
     */
    private void broadCastBleState(boolean bSet)
    {
        Intent intent_ble = new Intent("kr.co.evvera.ble_auto_parking_location_BLE_STATE");
        intent_ble.putExtra("keyString",bSet);
        Log.d(TAG,"doBleStateResult() = "+bSet);
        parkingRequested = false;
        sendBroadcast(intent_ble);
    }

    /**
     * Matches only the forward-order form of the user UUID, taken from the first service UUID or
     * from the raw record bytes; records without service UUIDs or bytes don't match.
     */
    private boolean checkUserBeacon(ScanResult _result)
    {
        String uuidString = "";
        if(_result.getScanRecord().getServiceUuids() == null)
        {
            if(_result.getScanRecord().getBytes() == null)
            {
                return false;
            } else {
            uuidString = bytesToHex(_result.getScanRecord().getBytes());
            }
        }
        else
        {
            uuidString = _result.getScanRecord().getServiceUuids().get(0).toString();
        }
        if(uuidString.equals("75706973-2d69-6f73-2d70-61726b696e67") == true)
        {
            return true;
        }
        else
            return false;
    }

    /**
     * Expects an even-length hex string: each pair becomes one byte, so "2105" gives {0x21, 0x05};
     * an odd length throws StringIndexOutOfBoundsException on the last pair.
     */
    private byte[] hexStringToByteArray(String s) {
        int sl = s.length();
        byte[] data = new byte[sl/2];
        for(int i =0;i < sl;i += 2) {
            data[i/2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
                    + Character.digit(s.charAt(i + 1), 16));

        }
        return data;
    }

    /**
     * Reads record bytes 9 to 24 as a 16-byte UUID in 8-4-4-4-12 form; records shorter than 31
     * bytes give an empty string.
     */
    private String bytesToHex(byte[] bytes) {
        if(bytes.length < 31)
            return "";

        int i;
        String temp = "";
        int k = 0;
        // k is the count of bytes written so far; dashes follow the 4th, 6th, 8th and 10th bytes.
        for(i = 9; i < 25; i++) {
            temp += String.format("%02x", bytes[i]);
            k = i-9+1;
            if(k ==4 || k ==6 || k == 8 || k == 10) {
                temp += "-";
            }
        }

        return temp;
    }

    /**
     * Builds an AdvertiseInfo from a raw record: the UUID from bytes 9 to 24, major and minor from
     * big-endian pairs at 25-26 and 27-28, and RSSI as the rank; it is added to the window list.
     */
    private void rawScanResult(ScanResult _result)
    {
        String _strUuid = null;
        String _strUserId = null;
        int _nMinor;
        int _nMajor;
        String _strBlock;
        String _strBlock1;
        String _strBlock2;
        byte[] uuidBytes;

        if(_result.getScanRecord().getBytes() == null){
            return;
        }

        uuidBytes = _result.getScanRecord().getBytes();
        if(uuidBytes.length < 29){
            return;
        }
        AdvertiseInfo result = new AdvertiseInfo();

        String uuidHex = bytesToHex(uuidBytes);
        _strUuid = uuidHex.replace("-", "").toUpperCase();
        _strUserId = HashTableHelper.userId;
        // Example: bytes 25 and 26 of 0x21 and 0x05 give 0x21 * 256 + 0x05 = 8453.
        _nMajor = (uuidBytes[25]& 0xff) * 256 + (uuidBytes[26] & 0xff);
        _nMinor = (uuidBytes[27]& 0xff) * 256 + (uuidBytes[28] & 0xff);
        // Major is padded to an even number of hex digits, 0x102 becoming "0102", so the combined
        // string splits into whole bytes later; for major 0x2105 and minor 0x3400 the source is
        // "21053400", which decodes to "C1-534".
        _strBlock1 = String.format("%02x", _nMajor) ;
        if( _strBlock1.length() % 2 != 0 )
            _strBlock1 = "0" + _strBlock1;
        _strBlock2 = String.format("%04x", _nMinor) ;

        Log.d(TAG, "_strBlock1 = " + _strBlock1);
        Log.d(TAG, "_strBlock2 = " + _strBlock2);
        _strBlock = _strBlock1 + _strBlock2 ;

        Log.d(TAG, "_strUuid = " + _strUuid);
        Log.d(TAG, "_strUserId = " + _strUserId);

        Log.d(TAG, "_nMajor = " + String.format("%d",_nMajor));
        Log.d(TAG, "_nMinor = " + String.format("%d",_nMinor));
        Log.d(TAG, "_strBlock = " + _strBlock);
        Log.d(TAG, "_nRssi = " + _result.getRssi());
        result.setUserName(uuidHex);
        result.setUuidSource(_strBlock);
        result.setTitle(_strUserId);
        result.setCount(_nMajor);
        result.setSeq(_nMinor);
        result.setRank(_result.getRssi());

        mLeScanResults.add(result);
    }

    /**
     * Detects the block beacon either by its first service UUID or by the raw record bytes in
     * either byte order.
     */
    private boolean checkNextBlock(ScanResult _result)
    {
        if(_result.getScanRecord().getServiceUuids() != null)
        {
            String serviceUuidStr = _result.getScanRecord().getServiceUuids().get(0).getUuid().toString();
            if(serviceUuidStr.equals("41636365-7373-5f54-6572-6d696e616c5f"))
                return  true;
        }
        if(_result.getScanRecord().getBytes() == null){
            return false;
        }
        String[] uuidArray = new String[2];

        uuidArray = parseUuidHexString(_result.getScanRecord().getBytes());
        if (uuidArray[0].equals("41636365-7373-5f54-6572-6d696e616c5f") ||
                uuidArray[1].equals("41636365-7373-5f54-6572-6d696e616c5f")) {
            return true;
        }
        else
            return false;
    }

    // UUID string in byte order and in reversed byte order
    private String[] parseUuidHexString(byte[] bytes) {
        // Both strings stay empty for records under 31 bytes, so short records never match a UUID.
        String[] temp = new String[2];

        temp[0] = "";
        temp[1] = "";

        if (bytes.length < 31)
            return temp;

        int i;

        int k = 0;

        for (i = 9; i < 25; i++) {
            temp[0] += String.format("%02x", bytes[i]);
            k = i - 9 + 1;
            if (k == 4 || k == 6 || k == 8 || k == 10) {
                temp[0] += "-";
            }
        }

        // Walks the same 16 bytes backwards; the dashes after indices 21, 19, 17 and 15 again fall
        // after 4, 6, 8 and 10 bytes.
        for (i = 24; i > 8; i--) {
            temp[1] += String.format("%02x", bytes[i]);
            if (i == 21 || i == 19 || i == 17 || i == 15) {
                temp[1] += "-";
            }
        }

        return temp;
    }

    /**
     * Must run before any code reads the HashTableHelper statics, which is why onStartCommand
     * calls it before the worker starts.
     */
    private void loadConfigurations()
    {
        // Opens a new helper on each start command; the worker polls the loaded service_end value.
        mHashTableHelper = new HashTableHelper(getApplicationContext(), "parking_location.db", null,1);

        HashTableHelper.reservedA = mHashTableHelper.getHashValue("User_Dong");
        HashTableHelper.reservedB = mHashTableHelper.getHashValue("User_Ho");
        HashTableHelper.userId = mHashTableHelper.getHashValue("User_Id");
        HashTableHelper.reservedD = HashTableHelper.userId;
        HashTableHelper.reservedG = mHashTableHelper.getHashValue("service_end");
    }

    /**
     * Runs each scan result through up to three checks: collect it during a registration window,
     * arm beaconNearby on a strong block beacon, and schedule the step phase when a user beacon
     * follows.
     */
    private ScanCallback mScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);

            if (mBScanRecv == true && checkUserBeacon(result) == true) {
                rawScanResult(result);
            }
            // The block-beacon test runs before the nearby check below, so a record matching both
            // UUIDs both sets and then clears the flag.
            if (checkNextBlock(result) == true) {
                Log.d(TAG, "단지출입 기준 _rssi = " + minRssi + " onScanResult() device = " + result.getDevice() + "  rssi = " + result.getRssi());
                if (result.getRssi() > minRssi) {
                    if(beaconNearby == false) {
                        beaconNearby = true;
                        nearbyCounter = 0;
                    }
                }
            }
            if(beaconNearby == true)
            {
                if(checkUserBeaconAny(result) == true){
                    beaconNearby = false;
                    nearbyCounter = 0;
                    // Clearing the flag first makes one sighting schedule a single request, due 17
                    // s later.
                    mHandler.sendEmptyMessageDelayed(HANDLE_PARKING_DATA_REQ,17000);
                }
            }
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            super.onBatchScanResults(results);

            Log.d(TAG, "onBatchScanResults() : " + results);
        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            Log.d(TAG, "onScanFailed() : " + errorCode);
        }
    };

    /**
     * Like checkUserBeacon, but reads the UUID from the ParcelUuid and also accepts the record
     * bytes in reversed order.
     */
    private boolean checkUserBeaconAny(ScanResult _result)
    {
        String uuidString = "";
        if(_result.getScanRecord().getServiceUuids() != null)
        {
            uuidString = _result.getScanRecord().getServiceUuids().get(0).getUuid().toString();
            if(uuidString.equals("75706973-2d69-6f73-2d70-61726b696e67"))
                return true;
        }
        if(_result.getScanRecord().getBytes() == null){
            return false;
        }
        String[] uuidArray = new String[2];
        uuidArray = parseUuidHexString(_result.getScanRecord().getBytes());
        if(uuidArray[0].equals("75706973-2d69-6f73-2d70-61726b696e67") ||
                uuidArray[1].equals("75706973-2d69-6f73-2d70-61726b696e67")){
            return true;
        }
        else
            return false;
    }

    /**
     * Dispatches client messages on the thread that built this field: 8001 requests a registration
     * now, 8002 arms auto parking, 8004 stops the service; other codes are only logged.
     */
    private Messenger messenger = new Messenger(new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            Log.w(TAG, "ControlService - message what : " + message.what + " , msg.obj : " + message.obj);
            switch(message.what)
            {
                // parkingRequested blocks duplicate manual requests until the request finishes or
                // fails.
                case 8001:
                    Log.d(TAG,"주차위치 등록 Activity 클릭");
                    if(parkingRequested == false){
                        parkingRequested = true;
                        sendParkingRegistration();
                    }
                    break;
                case 8002:
                    Log.d(TAG,"자동 주차 위치를 하기 위한 Flag Setting");
                    mAutoParkingRequested = true;
                    broadCastAutoParkingReady();
                    break;
                case 8004:
                    doStop();
                    break;
            }
            return false;
        }
    }));

    /**
     * Every binding gets the same Messenger, so bound clients share its control codes.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    /**
     * Only sets the static click flag; the worker thread does the actual stop on its next tick.
     */
    public static class NotificationReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG,"NotificationReceiver Cliek");
            notificationClicked = true;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG,"onCreate()");

        IntentFilter mIntentFilter = new IntentFilter();
        // Action string the receiver listens for; whatever sends it makes the worker end the
        // service.
        mIntentFilter.addAction("kr.co.evvera.ble_auto_parking_location.BluetoothService.NotificationReceiver");
        registerReceiver(mServiceReceiver, mIntentFilter);
    }

    /**
     * Clears running and all pending handler messages so no scan restart or calculation fires
     * after teardown.
     */
    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy");
        running = false;
        mHandler.removeCallbacksAndMessages(null);
        doScanStop();
        if(mSensorManager != null){
            mSensorManager.unregisterListener(mStepDetectorListener);
        }
        // The receiver may already have been unregistered by doStop, which raises
        // IllegalArgumentException here.
        try {
            unregisterReceiver(mServiceReceiver);
        } catch (IllegalArgumentException e) {
            Log.d(TAG, "onDestroy() " + e.toString());
        }
        super.onDestroy();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        Log.d(TAG,"Service onTaskRemoved()");
    }

    /**
     * Order matters: startForeground runs first, the configuration is loaded before the worker
     * reads it, and the scan-start message is handled only after this method returns on the main
     * thread, by which point setScanCondition has set the scanner.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG,"onStartCommand()");

        showForegroundNotification();
        loadConfigurations();
        running = true;

        // A Thread can start only once, so later start commands don't restart the worker.
        if(worker.getState() == Thread.State.NEW) {
            worker.start();
        }

        if(parkingHandler == null)
            parkingHandler = new BleAdvertiser(getApplicationContext());

        mHandler.removeMessages(HANDLE_SCAN_START);
        mHandler.removeMessages(HANDLE_SCAN_RESTAT);
        // The uptime of 1000 ms is already in the past, so the start message is delivered as soon
        // as the main looper is free.
        mHandler.sendEmptyMessageAtTime(HANDLE_SCAN_START, 1000);

        buildFilters();

        setScanCondition();

        startStepSensor();
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    /**
     * Adds two manufacturer-data filters, each with an empty data array, so results carrying
     * either manufacturer id pass.
     */
    private void buildFilters()
    {
        ScanFilter.Builder builder = new ScanFilter.Builder();
        builder.setManufacturerData(76,new byte[] {});
        ScanFilter scanFilter = builder.build();

        ScanFilter.Builder builder2 = new ScanFilter.Builder();
        builder2.setManufacturerData(01,new byte[] {});
        ScanFilter scanFilter2 = builder2.build();

        mScanFilters.add(scanFilter);
        mScanFilters.add(scanFilter2);
    }

    /**
     * Does nothing if setScanCondition found no scanner.
     */
    public void doScanStop() {
        if(mBluetoothLeScanner == null){
            Log.d(TAG,"doScanStop mBluetoothLeScanner = null");
            return;
        }
        mBluetoothLeScanner.stopScan(mScanCallback);
    }

    /**
     * Created in a field initializer, so it uses the looper of the thread that creates the
     * service, and runs the scan cycle and the registration timers.
     */
    private Handler mHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case HANDLE_SCAN_START:
                    Log.d(TAG,"handleMessage()  = HANDLE_SCAN_START");
                    if(mBluetoothLeScanner!=null) {
                        mBluetoothLeScanner.startScan(mScanFilters,mScanSettings, mScanCallback);
                        // Schedules a stop and restart every 15 minutes while the scan is running.
                        mHandler.sendEmptyMessageDelayed(HANDLE_SCAN_RESTAT, 15 * 60 * 1000);
                    }
                    break;
                case HANDLE_SCAN_STOP:
                    doScanStop();
                    break;

                case HANDLE_SCAN_RESTAT:
                    Log.d(TAG, "handleMessage()  = HANDLE_SCAN_RESTART");
                    if (mBluetoothLeScanner != null) {
                        mBluetoothLeScanner.stopScan(mScanCallback);
                        // The restart message is only queued when a scanner exists; otherwise the
                        // cycle stops.
                        mHandler.sendEmptyMessageDelayed(HANDLE_SCAN_START, mBSendDefault);
                    }
                    break;
                case HANDLE_PARKING_DATA_CALC:
                    Log.d(TAG,"HANDLE_PARKING_DATA_CALC mBScanRecv = " + mBScanRecv);
                    // mBScanRecv is checked so a stale calculation message after a reset does
                    // nothing.
                    if(mBScanRecv == true)
                    {
                        finishParkingCalc();
                        mBScanRecv = false;
                    }
                    break;

                // Arms step counting with a zero count and tells listeners the parking position is
                // being prepared.
                case HANDLE_PARKING_DATA_REQ:
                    mAutoParkingRequested = true;
                    mStepDetector = 0;

                    Intent intent = new Intent("kr.co.evvera.ble_auto_parking_location_SPEED_SEND");
                    intent.putExtra("keyString","주차 위치 준비");
                    sendBroadcast(intent);

                    break;
                default:
            }
        }

        ;
    };

    /**
     * Picks the reading that sorts first under RankComparator, advertises it with code 2002,
     * broadcasts its block, then resets the whole auto flow; with no readings it returns with the
     * flags left unchanged.
     */
    public void finishParkingCalc()
    {
        RankComparator rankComparator = new RankComparator();
        Collections.sort(mLeScanResults, rankComparator);
        for(int i = 0;i < mLeScanResults.size();i++)
        {
            Log.d(TAG,"i : " + i + " Rssi = " + mLeScanResults.get(i).getRank());
        }

        // Empty windows leave mAutoParkingRequested set, so further steps start new attempts until
        // parkingRequestCount disarms it.
        if(mLeScanResults.size() == 0)
            return;

        AdvertiseInfo pkInfo = null;
        pkInfo = mLeScanResults.get(0);

        parkingHandler.doAdvertise2(2002, pkInfo);
        broadCastParkingBlock(pkInfo);
        mLeScanResults.clear();
        mAutoParkingRequested = false;
        beaconNearby = false;
        parkingRequestCount = 0;
        parkingWalking = false;
    }

    /**
     * Builds the ongoing notification from the BleAdvertiserLocation-side static text and icons,
     * with a custom layout whose icon and body open the launch activity.
     */
    private void showForegroundNotification() {
        String contentText=BleAutoParkingLocation.m_strNotiText;
        String title=BleAutoParkingLocation.m_strNotiTitle;
        int iconResource = BleAutoParkingLocation.m_nNotiLargeIcon;
        Log.d(TAG, "startForegroundService()");
        Intent intent = null;

            Context myapp = this.getApplicationContext();
            intent = myapp.getPackageManager().getLaunchIntentForPackage(myapp.getPackageName());


        Log.w(TAG,"_intent + " + intent);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent,0);
        PendingIntent.getBroadcast(this, 0, new Intent(this, BluetoothService.NotificationReceiver.class),0);
        RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.notify);
        contentView.setOnClickPendingIntent(R.id.imageview_icon, contentIntent);
        contentView.setTextViewText(R.id.textview_subject, title);
        contentView.setTextViewText(R.id.textview_content, contentText);
        contentView.setImageViewResource(R.id.imageview_icon, iconResource);

        mNM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder;
        // From Android O a notification channel is required; it is created before the builder uses
        // its id.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String strChannelId = "ble_auto_parking_location";
            NotificationChannel mChannel = new NotificationChannel(strChannelId, "ble_auto_parking_location",NotificationManager.IMPORTANCE_DEFAULT);
            mChannel.setDescription("ble_auto_parking_location_forground");
            mChannel.enableLights(true);
            mChannel.enableVibration(true); //알람 울릴때 진동 유무
            mChannel.setShowBadge(false); // 앱 아이콘에 표시할지 안할지
            mChannel.setVibrationPattern(new long[]{ 0, 100, 200, 300 }); // 진동 여려개 진동으로 설정 가능
            mNM.createNotificationChannel(mChannel);
            builder = new NotificationCompat.Builder(this, strChannelId);
        }
        else {
            builder = new NotificationCompat.Builder(this);
        }

        builder.setSmallIcon(BleAutoParkingLocation.m_nNotiSmallIcon)
                .setContent(contentView)
                .setContentIntent(contentIntent)
                .setContentTitle(BleAutoParkingLocation.m_strNotiTitle)
                .setOngoing(true)
                .setDefaults(Notification.DEFAULT_VIBRATE|Notification.DEFAULT_SOUND)
                .setAutoCancel(false);

        // Makes the service foreground under id 100, the id doStop later cancels.
        startForeground(100, builder.build());
    }

    /**
     * Set in loadConfigurations and used by broadCastParkingBlock to store the block and time.
     */
    public HashTableHelper mHashTableHelper = null;
}

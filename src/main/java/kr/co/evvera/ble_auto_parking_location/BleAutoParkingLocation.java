/*
 * Wraps a background BluetoothService and a short foreground BLE scan behind one object that a
 * host app builds with notification text, icons and a CallBack. Three of the five constructors
 * store the user's dong, ho and id in a key-value store (HashTableHelper) and mirror them in
 * static HashTableHelper fields. onStart or onAutoStart marks service_end "0", registers a
 * broadcast receiver, and starts and binds the service; the receiver turns the service's
 * broadcasts into CallBack.ResultCallback calls. When the service is not running, onParkingSend
 * scans for 3 seconds, collects matching beacons, and advertises and stores a decoded block string
 * for the first one after sorting. Much state is static on this class, HashTableHelper and
 * BluetoothService, so every instance in the process shares it.
 */
package kr.co.evvera.ble_auto_parking_location;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.ParcelUuid;
import android.os.RemoteException;
import android.provider.Settings;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class BleAutoParkingLocation {

    private static String TAG      = "BleAutoParkingLocation";
    /**
     * Each action is the package prefix plus a suffix. registerActionReceiver listens for all
     * nine, but its dispatch switch handles only six; THREAD_TEST, WORKING_SEND and NOT_SUPPORTED
     * leave msgNum at -1 and are dropped.
     */
    public static final String ACTION_THREAD_TEST = "kr.co.evvera.ble_auto_parking_location" + "_THREAD_TEST";
    public static final String ACTION_PARKING_BLOCK = "kr.co.evvera.ble_auto_parking_location" + "_PARKING_BLOCK";
    public static final String ACTION_ALARM_SEND_RESULT = "kr.co.evvera.ble_auto_parking_location" + "_ALARM_SEND_RESULT";
    public static final String ACTION_BLE_STATE = "kr.co.evvera.ble_auto_parking_location" + "_BLE_STATE";
    public static final String ACTION_AUTO_PARKING_READY = "kr.co.evvera.ble_auto_parking_location" + "_AUTO_PARKING_READY";
    public static final String ACTION_AUTO_PARKING_END = "kr.co.evvera.ble_auto_parking_location" + "_AUTO_PARKING_END";
    public static final String ACTION_SPEED_SEND = "kr.co.evvera.ble_auto_parking_location" + "_SPEED_SEND";
    public static final String ACTION_WORKING_SEND = "kr.co.evvera.ble_auto_parking_location" + "_WORKING_SEND";
    public static final String ACTION_NOT_SUPPORTED = "kr.co.evvera.ble_auto_parking_location" + "_NOT_SUPPORTED";

    /**
     * Static, so all instances share one copy; every constructor except the no-argument one
     * overwrites these four values.
     */
    public static String m_strNotiTitle = "";
    public static String m_strNotiText = "";
    public static int m_nNotiSmallIcon;
    public static int m_nNotiLargeIcon;

    /**
     * Opened on parking_location.db. It stays null after the no-argument constructor. The three
     * user-info constructors open it lazily in saveUserInfo; the notification-only constructor
     * opens it directly.
     */
    private HashTableHelper mParkingDb = null;

    /**
     * Static and overwritten by each constructor, so the last instance built decides which context
     * every instance uses.
     */
    public static Context mContext;
    private Activity mActivity = null;
    private CallBack mCallBack;

    BroadcastReceiver mReceiver = null;
    private ComponentName mServiceComponent = null;
    /**
     * Static and assigned only in onStart. Before that, startAndBindService registers the receiver
     * but neither starts nor binds the service, because mServiceComponent stays null.
     */
    public static Intent mServiceIntent;
    /**
     * Set in onServiceConnected; sendToService needs both this and mBound, so messages sent before
     * the connection arrives are dropped.
     */
    private Messenger mMessenger = null;
    /**
     * True only after bindService was actually called, so onUnBind never unbinds a connection that
     * was never made.
     */
    private boolean mBound = false;
    private boolean mBleOn = false;
    /**
     * Set by the scan callback on any matching beacon and cleared only after
     * doParkingLoacationCalc runs in onParkingSend's delayed task.
     */
    private boolean mFoundParking = false;

    private int mVersion = 17;


    private BleAdvertiser mAdvertiser = null;
    private BluetoothLeScanner mBluetoothLeScanner;                 // About BLE Scanning
    private ScanSettings mScanSettings;                             // About BLE Scanning
    private BluetoothAdapter mBluetoothAdapter;                     // About BLE Scanning
    /**
     * Entries pile up across scans and are only cleared at the end of a non-empty
     * doParkingLoacationCalc.
     */
    private ArrayList<AdvertiseInfo> mScanResults = new ArrayList<>();  // 스캔결과가 들어가는 변수


    /**
     * Scans use a report delay of 0, so results arrive one at a time in onScanResult; batch
     * results and failures are only logged.
     */
    private ScanCallback mScanCallback = new ScanCallback() {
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

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            // The user-beacon test runs first, and only one of the two record methods runs for a
            // given result.
            if( isUserBeacon(result) ) {
                mFoundParking = true;
                recordUserScan(result);
            } else if( isAlarmBeacon(result) ) {
                mFoundParking = true;
                recordAlarmScan(result);
            }
        }
    };


    /**
     * The disconnect handler only logs, so mMessenger keeps the old messenger and mBound keeps its
     * value until onUnBind.
     */
    private final ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mMessenger = new Messenger(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d(TAG, "onServiceDisconnected()");
        }
    };


    public BleAutoParkingLocation() {
    }


    /**
     * Only the static copy changes. The stored User_Dong keeps its old value until saveUserInfo
     * writes it; for example, 101 becomes "101".
     */
    public void setDong(int val) {
        String strParam = Integer.toString(val);

        HashTableHelper.reservedA = strParam;
    }

    public void setDong(String strParam) {

        HashTableHelper.reservedA = strParam;
    }

    public String getDong() {
        return HashTableHelper.reservedA;
    }

    /**
     * Like setDong, this changes only the static field, not the stored User_Ho.
     */
    public void setHo(int val) {
        String strParam = Integer.toString(val);
        HashTableHelper.reservedB = strParam;
    }

    public void setHo(String strParam) {
        HashTableHelper.reservedB = strParam;
    }

    public String getHo() {
        return HashTableHelper.reservedB;
    }

    public String getUserId() {
        return HashTableHelper.userId;
    }


    public void setUserId(String userId) {
        HashTableHelper.userId = userId;
    }


    public int getVersion() {
        return mVersion;
    }


    public boolean isRunning() {
        return isServiceRunning();
    }


    /**
     * Reads the store, not HashTableHelper.reservedF. A block that arrives by ACTION_PARKING_BLOCK
     * broadcast updates only the static field, so it does not show up here.
     */
    public String getParkingBlock() {
        return mParkingDb.getHashValue("Parking_Block");
    }

    /**
     * Writes both the static field and the stored row, unlike setDong and setHo.
     */
    public void setParkingBlock(String strParam) {
        HashTableHelper.reservedF = strParam;
        // UPDATE
        mParkingDb.updateHashValue("Parking_Block", HashTableHelper.reservedF);
    }

    public String getParkingTime() {
        return mParkingDb.getHashValue("Parking_Time");
    }

    public void setParkingTime(String strParam) {

        HashTableHelper.reservedH = strParam;
        mParkingDb.updateHashValue("Parking_Time", HashTableHelper.reservedH);
    }


    /**
     * Returns true on every device, so startBleService always goes straight on to
     * startAndBindService.
     */
    private boolean isBleSupported() {
        return true;
    }


    /**
     * Gets a UUID string either from the first advertised service UUID or from raw bytes via
     * bytesToUuid. It normalises that to 32 uppercase hex characters and accepts the record only
     * when characters 0-1 are "F7", 2-3 are "11", 14-15 are "EE", and characters 16-31 equal the
     * stored user id, ignoring case.
     */
    private boolean isUserBeacon(ScanResult result) {
        byte[] bytes = null;
        String _strUuidTemp = null;

        // Service UUID 가 없으면 스캔 레코드의 byte[] 에서 UUID 를 추출함.
        if( result.getScanRecord().getServiceUuids() == null ) {
            if( result.getScanRecord().getBytes() == null ) {
                return false;
            }
            bytes = result.getScanRecord().getBytes();
            _strUuidTemp = bytesToUuid(bytes);
        } else {
            // Service UUID 가 있으면 parcelUuid 를 스트링으로 바로 받을 수 있다.
            ParcelUuid parcelUuid = result.getScanRecord().getServiceUuids().get(0);
            // Only the first service UUID is looked at; any others in the record are ignored.
            _strUuidTemp = parcelUuid.toString();
        }
        Log.d(TAG, "_strUuidTemp = " + _strUuidTemp);

        // For example, "f711abcd-..." becomes "F711ABCD..." with the dashes removed. When
        // bytesToUuid returned "" for a record under 31 bytes, the length check below rejects it.
        String _strUuid = _strUuidTemp.replace("-", "").toUpperCase();
        if( _strUuid.length() < 32 )
            return false;

        // Takes the last 16 hex characters, which are the UUID's final 8 bytes. An empty stored
        // user id can never match a 16-character string.
        String _strUserId = _strUuid.substring(16);

        // 사용자 uuid 가 아니면 return
        if( HashTableHelper.userId.toLowerCase().equals(_strUserId.toLowerCase()) == false )
            return false;

        // The three markers are checked only after the user id matches; the block at 4-10 and the
        // device id at 10-14 are read later by recordUserScan.
        String _strTemp = _strUuid.substring(0, 2);
        String _strTemp3 = _strUuid.substring(14, 16);

        String _strTemp2 = _strUuid.substring(2, 4);

        if( _strTemp.equals("F7") 		   &&
                _strTemp3.equals("EE") 	   &&
                _strTemp2.equals("11")	    ) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Compares the full string exactly, dashes and case included. bytesToUuid and
     * ParcelUuid.toString both produce lowercase dashed text, so either path can match.
     */
    private boolean isAlarmBeacon(ScanResult result) {
        byte[] bytes = null;
        String _strUuidTemp = null;

        // Service UUID 가 없으면 스캔 레코드의 byte[] 에서 UUID 를 추출함.
        if( result.getScanRecord().getServiceUuids() == null ) {
            if( result.getScanRecord().getBytes() == null )
                return false;
            bytes = result.getScanRecord().getBytes();
            _strUuidTemp = bytesToUuid(bytes);
        } else {
            // Service UUID 가 있으면 parcelUuid 를 스트링으로 바로 받을 수 있다.
            ParcelUuid parcelUuid = result.getScanRecord().getServiceUuids().get(0);
            _strUuidTemp = parcelUuid.toString();
        }

        if( _strUuidTemp.equals("75706973-2d69-6f73-2d70-61726b696e67") == true ) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Looks for the service by its fully qualified class name among running services; any other
     * class name gives false.
     */
    private boolean isServiceRunning() {
        ActivityManager manager = (ActivityManager) mContext.getSystemService(mContext.ACTIVITY_SERVICE);
        for( ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE) ) {
            if( "kr.co.evvera.ble_auto_parking_location.BluetoothService".equals(service.service.getClassName()) ) {
                return true;
            }
        }
        return false;
    }


    /**
     * Copies the nine stored keys into the static fields; these are the same keys persistSettings
     * inserts and saveSettings updates.
     */
    private void loadSettings() {
        // Load Data from Hash Table
        HashTableHelper.reservedA = mParkingDb.getHashValue("User_Dong");
        HashTableHelper.reservedB = mParkingDb.getHashValue("User_Ho");
        HashTableHelper.userId = mParkingDb.getHashValue("User_Id");
        HashTableHelper.reservedE = mParkingDb.getHashValue("Register_Success");
        HashTableHelper.reservedF = mParkingDb.getHashValue("Parking_Block");
        HashTableHelper.reservedG = mParkingDb.getHashValue("service_end");
        HashTableHelper.reservedH = mParkingDb.getHashValue("Parking_Time");
        HashTableHelper.reservedI = mParkingDb.getHashValue("Parking_Advertise_Seq");
        HashTableHelper.reservedJ = mParkingDb.getHashValue("Alarm_Advertise_Seq");
    }


    /**
     * Called from the broadcast receiver and directly from the scan and advertise paths. mCallBack
     * stays null after the no-argument and notification-only constructors.
     */
    public interface CallBack {
        /*
                 action 가능한 값
                        1.  BleAutoParkingLocation.ACTION_PARKING_BLOCK
                          data = "주차구역 세부사항"
                          r = true
                        2.  BleAutoParkingLocation.ACTION_ALARM_SEND_RESULT
                          data = ""
                          r = alarm 신호를 보낸후 보내졌으면 True, failed면 False
                        3.  BleAutoParkingLocation.ACTION_BLE_STATE
                          data = ""
                          r = BLE 가 ON상태면 True, OFF 상태면 False
                        4.  BleAutoParkingLocation.ACTION_AUTO_PARKING_READY
                          data = ""
                          r = true
                        5.  BleAutoParkingLocation.ACTION_SPEED_SEND
                          data = "상황정보"
                          r = true
                        6.  BleAutoParkingLocation.ACTION_NOT_SUPPORTED
                          data = ""
                          r = true
         */
        void ResultCallback(String action, String data, boolean r);
    }


    /**
     * Order matters: saveUserInfo opens the store first, then the advertiser is built, and only an
     * already running service is re-attached; nothing new starts until onStart.
     */
    public BleAutoParkingLocation(Context context, int dong, int ho, String userId, CallBack callback, String notiTitle, String notiText, int smallIcon, int largeIcon) {
        mContext = context;
        mCallBack = callback;
        m_strNotiTitle = notiTitle;
        m_strNotiText = notiText;
        m_nNotiSmallIcon = smallIcon;
        m_nNotiLargeIcon = largeIcon;

        // The ints are stored as decimal text, for example dong 101 and ho 1203 become "101" and
        // "1203".
        saveUserInfo(Integer.toString(dong), Integer.toString(ho), userId);

        if( mAdvertiser == null ) {
            mAdvertiser = new BleAdvertiser(mContext);
        }
        // Re-attaching only happens here when the service is already up, which covers an app
        // process that was restarted while the service kept running.
        if( isServiceRunning() ) {
            startAndBindService();
        }

    }


    /**
     * This constructor never calls saveUserInfo, so the stored dong, ho and user id stay as they
     * are. It only opens the database that onStart and the other methods write to.
     */
    public BleAutoParkingLocation(Context context, String notiTitle, String notiText, int smallIcon, int largeIcon) {
        Log.d(TAG, "BleAutoParkingLocation() 생성");
        mContext = context;
        m_strNotiTitle = notiTitle;
        m_strNotiText = notiText;
        m_nNotiSmallIcon = smallIcon;
        m_nNotiLargeIcon = largeIcon;
        mParkingDb = new HashTableHelper(mContext, "parking_location.db", null, 1);

        if( mAdvertiser == null ) {
            mAdvertiser = new BleAdvertiser(mContext);
        }
        if( isServiceRunning() ) {
            startAndBindService();
        }
    }


    /**
     * Same as the int constructor, but dong and ho are stored exactly as given, with no
     * conversion.
     */
    public BleAutoParkingLocation(Context context, String dong, String ho, String userId, CallBack callback, String notiTitle, String notiText, int smallIcon, int largeIcon) {
        Log.d(TAG, "BleAutoParkingLocation() 생성");
        mContext = context;
        mCallBack = callback;
        m_strNotiTitle = notiTitle;
        m_strNotiText = notiText;
        m_nNotiSmallIcon = smallIcon;
        m_nNotiLargeIcon = largeIcon;

        saveUserInfo(dong, ho, userId);

        if( mAdvertiser == null ) {
            mAdvertiser = new BleAdvertiser(mContext);
        }
        if( isServiceRunning() ) {
            startAndBindService();
        }
    }


    public BleAutoParkingLocation(Context context, CallBack callback, String notiTitle, String notiText, int smallIcon, int largeIcon) {
        Log.d(TAG, "BleAutoParkingLocation() 생성");
        mContext = context;
        mCallBack = callback;
        m_strNotiTitle = notiTitle;
        m_strNotiText = notiText;
        m_nNotiSmallIcon = smallIcon;
        m_nNotiLargeIcon = largeIcon;

        // Overwrites the stored dong, ho and user id with empty strings, so isUserBeacon cannot
        // match any beacon until setUserId supplies an id.
        saveUserInfo("", "", "");

        if( mAdvertiser == null ) {
            mAdvertiser = new BleAdvertiser(mContext);
        }
        if( isServiceRunning() ) {
            startAndBindService();
        }

    }



    /**
     * Opens the store only when it is still null. It creates the table and inserts defaults only
     * when the table is missing, so the updateHashValue calls below have rows to write. Any
     * exception is printed and swallowed, which can leave the three keys unwritten.
     */
    private void saveUserInfo(String dong, String ho, String userId) {
        try {
            //Create Database If not exist
            if( mParkingDb == null ) {
                mParkingDb = new HashTableHelper(mContext, "parking_location.db", null, 1);
                if( mParkingDb.hasHashTable() == false ) {
                    resetSettings();
                    mParkingDb.createHashTable();
                    // Uses insert because the table was just created; every later write in this
                    // class goes through updateHashValue.
                    persistSettings();
                }
            }

            HashTableHelper.reservedA = dong;
            HashTableHelper.reservedB = ho;
            HashTableHelper.userId = userId;
            // reservedD gets the user id in memory only; it is not among the keys written to the
            // store.
            HashTableHelper.reservedD = userId;
            //저장될 데이터에 값 삽입
            mParkingDb.updateHashValue("User_Dong", HashTableHelper.reservedA);
            mParkingDb.updateHashValue("User_Ho", HashTableHelper.reservedB);
            mParkingDb.updateHashValue("User_Id", HashTableHelper.userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void printGlobalVariable() {
    }


    public void TestAutoParkingSetting() {
        // Sent as message what 8002; it is dropped unless the service is bound and connected.
        sendToService(8002, "onBtnTestAutoParkingSetting");
    }


    /**
     * BluetoothService.isBound acts as an in-flight guard, so a second call does nothing while it
     * is true. sendAlarmAdvertise clears it back to false only on its failure paths.
     */
    public void onAlarmSend() {
        Log.d(TAG, "onAlarmSend()");
        if( BluetoothService.isBound == false ) {
            BluetoothService.isBound = true;
            sendAlarmAdvertise();
        }
    }


    public void onParkingSend() {
        Log.d(TAG, "onParkingSend()");
        // With the service running, the request goes to it as what 8001; otherwise this object
        // scans by itself.
        if( isServiceRunning() ) {
            sendToService(8001, "onBtnAlarmSendClicked");
        } else {
            startBleScan();
            // Handler 를 이용해서 3초 후에 stopBleScan() 호출
            Handler mBtnThread = new Handler();
            mBtnThread.postDelayed(new Runnable() {
                @Override
                public void run() {
                    stopBleScan();
                    // Only results gathered while mFoundParking is set lead to a calculation; the
                    // flag is reset afterwards so the next scan starts from false.
                    if( mFoundParking ) {
                        doParkingLoacationCalc();
                        mFoundParking = false;
                    }
                }
            }, 3000);
        }
    }


    /**
     * Ignored while running2 is true, which onAutoStart sets. An auto-started session ends only
     * through onAutoEnd, directly or via the ACTION_AUTO_PARKING_END broadcast.
     */
    public void onEnd() {
        Log.d(TAG, "onEnd() BluetoothService.mBAutoStartFlag = " + BluetoothService.running2);
        if( BluetoothService.running2 == true )
            return;

        onAutoEnd();
    }


    public void onAutoStart() {
        // The flag is set before onStart so that an onEnd during start-up is already ignored.
        BluetoothService.running2 = true;
        onStart();
        Log.d(TAG, "onStart() BluetoothService.mBAutoStartFlag = " + BluetoothService.running2);
    }

    /**
     * Needs mParkingDb to be open, because it writes service_end "0" before starting the service.
     * A service that is already running has its package's background processes killed first, so
     * the start that follows runs fresh.
     */
    public void onStart() {
        Log.d(TAG, "onStart()");
        if(isServiceRunning()) {
            ActivityManager manager = (ActivityManager)mContext.getSystemService(mContext.ACTIVITY_SERVICE);
            manager.killBackgroundProcesses("kr.co.evvera.ble_auto_parking_location");
            manager.killBackgroundProcesses("kr.co.evvera.ble_auto_parking_location.BluetoothService");
        }
        // This assignment is what lets startAndBindService actually start and bind; constructors
        // that run before it only register the receiver.
        mServiceIntent = new Intent(mContext, BluetoothService.class);

        //앱 실행 후 종료 flag
        HashTableHelper.reservedG = "0";
        mParkingDb.updateHashValue("service_end", HashTableHelper.reservedG);

        startBleService();
    }


    /**
     * Order matters: the 8004 message has to go out while mBound is still true, because onUnBind
     * clears it and sendToService would then drop the message. service_end "1" is stored first.
     */
    public void onAutoEnd() {
        Log.d(TAG, "onAutoEnd()");
        BluetoothService.running2 = false;
        HashTableHelper.reservedG = "1";
        mParkingDb.updateHashValue("service_end", HashTableHelper.reservedG);
        sendToService(8004, "onAutoEnd");
        // The receiver is nulled here, so the null check in onUnBind skips a second unregister.
        if( mReceiver != null ) {
            mContext.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
        onUnBind();

    }


    /**
     * Only unbinds. The service was also started with startService, so it keeps running until it
     * is stopped another way.
     */
    public void onUnBind() {
        Log.w(TAG, "onUnBind");
        if( mContext != null && mReceiver != null ) {
            mContext.unregisterReceiver(mReceiver);
            mReceiver = null;
        }

        if( mBound ) {
            if( mContext != null ) {
                mContext.unbindService(mServiceConnection);
            }
            mBound = false;
        }
    }


    /**
     * saveUserInfo recreates the table only when it opens the store itself, that is while
     * mParkingDb is still null.
     */
    public void onDeleteTable() {
        mParkingDb.dropHashTable();
    }


    /**
     * Unlike onAutoEnd, this neither writes service_end nor sends 8004 to the service; it only
     * clears running2, the receiver and the binding.
     */
    public void onDestroy() {
        Log.d(TAG, "onDestroy()");
        BluetoothService.running2 = false;
        if( mReceiver != null ) {
            mContext.unregisterReceiver(mReceiver);
            mReceiver = null;
        }

        onUnBind();
    }


    private void startBleService() {
        Log.d(TAG, "ServiceStart()");
        if( isBleSupported()== false ) {
            // The NOT_SUPPORTED callback does not stop the start; startAndBindService runs either
            // way.
            mCallBack.ResultCallback(ACTION_NOT_SUPPORTED, "", true);
        }

        startAndBindService();
    }


    /**
     * Replaces any earlier receiver with a new one for the nine actions. On API 33 and above it
     * registers with RECEIVER_NOT_EXPORTED, so only this app's own broadcasts arrive.
     */
    private void registerActionReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_THREAD_TEST);
        intentFilter.addAction(ACTION_SPEED_SEND);
        intentFilter.addAction(ACTION_WORKING_SEND);
        intentFilter.addAction(ACTION_PARKING_BLOCK);
        intentFilter.addAction(ACTION_ALARM_SEND_RESULT);
        intentFilter.addAction(ACTION_AUTO_PARKING_READY);
        intentFilter.addAction(ACTION_AUTO_PARKING_END);
        intentFilter.addAction(ACTION_BLE_STATE);
        intentFilter.addAction(ACTION_NOT_SUPPORTED);

        // Unregistering the old receiver before reassigning it keeps a second call from leaving
        // two receivers registered.
        if( mReceiver != null ) {
            mContext.unregisterReceiver(mReceiver);
        }
        mReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                String action;
                String keyString;
                boolean keyBool;

                try {
                    int msgNum = -1;
                    action = intent.getAction();
                    // A null action makes the string switch throw a NullPointerException, which
                    // the catch below swallows.
                    switch( action ) {
                        case ACTION_PARKING_BLOCK:
                            msgNum = 0;
                            break;
                        case ACTION_ALARM_SEND_RESULT:
                            msgNum = 1;
                            break;
                        case ACTION_BLE_STATE:
                            msgNum = 2;
                            break;
                        case ACTION_AUTO_PARKING_READY:
                            msgNum = 3;
                            break;
                        case ACTION_AUTO_PARKING_END:
                            msgNum = 4;
                            break;
                        case ACTION_SPEED_SEND:
                            msgNum = 5;
                            break;
                    }

                    switch(msgNum) {
                        case 0:
                            // The block is kept only in the static field here, not written to the
                            // store, and is passed to the host unchanged.
                            keyString = intent.getStringExtra("keyString");
                            String _strBlock = keyString;
                            HashTableHelper.reservedF = keyString;
                            Log.d(TAG, "BleAutoParkingLocation.ACTION_PARKING_BLOCK = " + keyString);

                            Log.d(TAG, "_strBlock = " + _strBlock);
                            // 파킹 블럭 정보 UI 통지
                            mCallBack.ResultCallback(ACTION_PARKING_BLOCK, _strBlock , true);
                            break;
                        case 1:
                            // The same "keyString" extra carries a boolean for this action; a
                            // missing extra reads as false.
                            keyBool = intent.getBooleanExtra("keyString", false);
                            Log.d(TAG, "AlarmResult = " + keyBool);
                            mCallBack.ResultCallback(ACTION_ALARM_SEND_RESULT, "", keyBool);
                            break;
                        case 2:
                            mBleOn = intent.getBooleanExtra("keyString", false);
                            mCallBack.ResultCallback(ACTION_BLE_STATE, "",mBleOn);
                            break;
                        case 3:
                            // Auto Parking Ready
                            mCallBack.ResultCallback(ACTION_AUTO_PARKING_READY, "",true);

                            break;
                        case 4:
                            Log.d(TAG, "BleAutoParkingLocation.ACTION_AUTO_PARKING_END");
                            // Ending from inside onReceive unregisters this same receiver and
                            // unbinds, so later broadcasts are not delivered.
                            onAutoEnd();
                            break;
                        case 5:
                            keyString = intent.getStringExtra("keyString");
                            mCallBack.ResultCallback(ACTION_SPEED_SEND, keyString, true);
                            break;
                    }

                } catch( Exception e ) {
                    e.printStackTrace();
                }
            }
        };
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ) {
            mContext.registerReceiver(mReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(mReceiver, intentFilter);
        }
    }


    /**
     * Wraps the string as Message.obj under the given what code. It is dropped without notice when
     * not bound or not yet connected, and a RemoteException is ignored.
     */
    private void sendToService(int what, String s) {
        if( mBound == true && mMessenger != null) {
            try {
                Message msg = Message.obtain(null, what, s);
                mMessenger.send(msg);
            } catch( RemoteException e ) {}
        }
    }


    /**
     * Reads beacon fields from fixed raw offsets. bytesToUuid takes bytes 9-24, the major value is
     * bytes 25-26 big-endian and the minor value is bytes 27-28; for example 0x01 and 0x2C give
     * 1*256+44 = 300.
     */
    private void recordUserScan(ScanResult result) {
        if( result.getScanRecord().getBytes() == null )
            return ;
        byte[] bytes = result.getScanRecord().getBytes();

        AdvertiseInfo advertiseInfo = new AdvertiseInfo();
        String _strUuidTemp = bytesToUuid(bytes);
        String _strUuid = _strUuidTemp.replace("-", "").toUpperCase();
        String _strUserId = _strUuid.substring(16);

        int _nMajor = bytes[25] & 0x000000FF;
        int _nMajor2 = bytes[26] & 0x000000FF;
        _nMajor = (_nMajor*256) + _nMajor2; // 주차카운트
        int _nMinor = bytes[27] & 0x000000FF;
        int _nMinor2 = bytes[28] & 0x000000FF;
        _nMinor = _nMinor*256 + _nMinor2;  // 디바이스 시퀀스

        // Six hex characters, or three bytes, that saveParkingResult later turns back into bytes
        // for decodeBlockCode.
        String _strBlock = _strUuid.substring(4, 10);
        String _strDeviceId = _strUuid.substring(10, 14);

        Log.d(TAG, "_strUuid = " + _strUuid);
        Log.d(TAG, "_strUserId = " + _strUserId);
        Log.d(TAG, "_nMajor = " + String.format("%d", _nMajor));
        Log.d(TAG, "_nMinor = " + String.format("%d", _nMinor));
        Log.d(TAG, "_strBlock = " + _strBlock);
        Log.d(TAG, "_strDeviceId = " + _strDeviceId);
        Log.d(TAG, "_nRssi = " + result.getRssi());

        // AdvertiseInfo fields are reused: the dashed UUID goes in userName, the device id in
        // note, the block hex in uuidSource, the user id in title, and RSSI in rank.
        advertiseInfo.setUserName(_strUuidTemp);
        advertiseInfo.setNote(_strDeviceId);
        advertiseInfo.setUuidSource(_strBlock);
        advertiseInfo.setTitle(_strUserId);
        advertiseInfo.setCount(_nMajor);
        advertiseInfo.setSeq(_nMinor);
        advertiseInfo.setRank(result.getRssi());
        mScanResults.add(advertiseInfo);
    }


    /**
     * Builds the block from the major and minor values instead of the UUID, and takes the user id
     * from the static field rather than from the record.
     */
    private void recordAlarmScan(ScanResult result) {
        if (result.getScanRecord().getBytes() == null)
            return;
        byte[] bytes = result.getScanRecord().getBytes();
        AdvertiseInfo advertiseInfo = new AdvertiseInfo();
        String _strUuidTemp = bytesToUuid(bytes);
        String _strUuid = _strUuidTemp.replace("-", "").toUpperCase();
        String _strUserId = HashTableHelper.userId;
        int _nMajor = bytes[25] & 0x000000FF;
        int _nMajor2 = bytes[26] & 0x000000FF;
        _nMajor = (_nMajor * 256) + _nMajor2; // 주차카운트
        int _nMinor = bytes[27] & 0x000000FF;
        int _nMinor2 = bytes[28] & 0x000000FF;
        _nMinor = _nMinor * 256 + _nMinor2;  // 디바이스 시퀀스

        // With "%02x", a major of 0x0A gives "0a", while 0x123 gives "123", which is odd length
        // and is padded to "0123". Together with a minor of 0x0405 that gives "01230405", four
        // bytes, of which decodeBlockCode reads only the first three.
        String _strBlock1 = String.format("%02x", _nMajor);
        if( _strBlock1.length() % 2 != 0 )
            _strBlock1 = "0" + _strBlock1;
        String _strBlock2 = String.format("%04x", _nMinor);

        Log.d(TAG, "_strBlock1 = " + _strBlock1);
        Log.d(TAG, "_strBlock2 = " + _strBlock2);
        String _strBlock = _strBlock1 + _strBlock2;

        Log.d(TAG, "_strUuid = " + _strUuid);
        Log.d(TAG, "_strUserId = " + _strUserId);
        Log.d(TAG, "_nMajor = " + String.format("%d", _nMajor));
        Log.d(TAG, "_nMinor = " + String.format("%d", _nMinor));
        Log.d(TAG, "_strBlock = " + _strBlock);
        Log.d(TAG, "_nRssi = " + result.getRssi());

        advertiseInfo.setUserName(_strUuidTemp);
        advertiseInfo.setUuidSource(_strBlock);
        advertiseInfo.setTitle(_strUserId);
        advertiseInfo.setCount(_nMajor);
        advertiseInfo.setSeq(_nMinor);
        advertiseInfo.setRank(result.getRssi());
        advertiseInfo.setNote("00");
        mScanResults.add(advertiseInfo);
    }


    /**
     * The list is sorted with RankComparator and its first entry is advertised with code 2002 and
     * saved. An empty list returns before any advertising or saving.
     */
    public void doParkingLoacationCalc() {
        RankComparator rankCompare = new RankComparator();
        Collections.sort(mScanResults, rankCompare);
        for( int i=0; i<mScanResults.size(); i++) {
            AdvertiseInfo data = mScanResults.get(i);
            int rssi = data.getRank();
            Log.d(TAG, "i : " + i +  " Rssi = " + rssi);
        }

        if( mScanResults.size() == 0 )
            return;
        // 파킹 블럭 계산한 정보 저장
        AdvertiseInfo data = mScanResults.get(0);
        mAdvertiser.doAdvertise2(2002, data);
        saveParkingResult(data);
        mScanResults.clear();
    }


    /**
     * Turns each pair of hex digits into one byte, for example "0a0405" becomes {0x0A, 0x04,
     * 0x05}. The string must have even length, since the last pair reads charAt(i+1); non-hex
     * characters give -1 from Character.digit and produce wrong bytes, not an exception.
     */
    public static byte[] hexStringToByteArray(String s) {
        int len = s.length();
        byte[] data = new byte[len / 2];
        for( int i=0; i < len; i += 2 ) {
            data[i/2] = (byte) ((Character.digit(s.charAt(i), 16) << 4) + Character.digit(s.charAt(i+1), 16));
        }
        return data;
    }


    /**
     * Reads three bytes. The high nibble of byte 0 becomes a letter counted from 'A' and the low
     * nibble a digit; byte 1 becomes a digit or a letter; byte 2 becomes two nibble digits. For
     * example {0x12, 0x0B, 0x34} gives "B2", "B" and "34", so "B2-B34".
     */
    private String decodeBlockCode(byte[] data) {
        String _strFloor;
        String _strBlock1;
        String _strBlock2;
        String _strBlock;

        byte byData0 = data[0];
        int byData1 = data[1];
        int byData2 = data[2];
        byData2 &= 0xff;
        _strFloor = String.format("%c", ((byData0&0xf0)>>4)+'A');
        _strFloor = _strFloor + String.format("%d", byData0&0x0f);
        // data[1] is signed, so 0 to 9 prints as a digit. Any other value, including bytes from
        // 0x80 up (which are negative here), is read unsigned and shifted by 'A' - 10, so 10 gives
        // 'A' and 11 gives 'B'.
        if( byData1 >= 0 && byData1 < 10 ) {
            _strBlock1 = String.format("%d", byData1 & 0xff);
        } else {
            byData1 = (byData1 & 0xff) + 'A' - 10;
            _strBlock1 = String.format("%c", byData1);
        }

        // A nibble of 10 or more prints two digits, so 0xA5 gives "105", which the check below
        // cuts to "05".
        _strBlock2 = String.format("%d", (byData2&0xf0)>> 4);
        _strBlock2 += String.format("%d", byData2&0x0f);
        if(_strBlock2.length() > 2) {
            _strBlock2 = _strBlock2.substring(1);
        }

        _strBlock = _strFloor + "-" + _strBlock1 + _strBlock2;

        Log.d(TAG, "_strFloor = " + _strFloor);
        Log.d(TAG, "_strBlock1 = " + _strBlock1);
        Log.d(TAG, "_strBlock2 = " + _strBlock2);
        Log.d(TAG, "_strBlock = " + _strBlock);

        return _strBlock;
    }


    private boolean isLocationEnabled() {
        boolean isEnabled = false;

        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);

        // Either the GPS or the network provider being on is enough.
        if( manager.isProviderEnabled(LocationManager.GPS_PROVIDER) || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) )
            isEnabled = true;

        return isEnabled;
    }


    /**
     * Checks run in order: adapter off, then no advertiser, then a failed advertise with code
     * 2003. Each failure reports through the callback and clears both BluetoothService flags;
     * success reports true and leaves isBound true.
     */
    private void sendAlarmAdvertise() {
        Log.d(TAG, "doAlarmAdvertise()");
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        int state = bluetoothAdapter.getState();
        if( state == BluetoothAdapter.STATE_OFF ) {
            Log.d(TAG, "doAlarmAdvertise() BLE State Off");
            mCallBack.ResultCallback(ACTION_BLE_STATE, "", false);
            BluetoothService.parkingRequested = false;
            BluetoothService.isBound = false;
            return;
        }

        if( mAdvertiser == null ) {
            mCallBack.ResultCallback(ACTION_ALARM_SEND_RESULT, "", false);
            BluetoothService.parkingRequested = false;
            BluetoothService.isBound = false;
            return;
        }

        if( !mAdvertiser.doAdvertise2(2003, null) ) {
            Log.d(TAG, "비상 전송을 실패 하였습니다.");
            mCallBack.ResultCallback(ACTION_ALARM_SEND_RESULT, "", false);
            BluetoothService.parkingRequested = false;
            BluetoothService.isBound = false;
            return;
        }

        mCallBack.ResultCallback(ACTION_ALARM_SEND_RESULT, "", true);

    }


    /**
     * The positive button opens the system location settings; both buttons just cancel the dialog.
     */
    private void showLocationDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("위치 서비스 비활성화");
        builder.setMessage("앱을 사용하기 위해서는 위치 서비스가 필요합니다.\n위치 설정을 수정하실래요?");
        builder.setCancelable(true);
        builder.setPositiveButton("설정", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent gpsOptionsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                mContext.startActivity(gpsOptionsIntent);
                dialogInterface.cancel();
            }
        });
        builder.setNegativeButton("취소", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }


    /**
     * The filter list is empty, so every nearby advertisement reaches the callback and the
     * matching is done in isUserBeacon and isAlarmBeacon. When no scanner is available, for
     * example with Bluetooth off, the method returns without scanning.
     */
    private void startBleScan() {
        Log.d(TAG, "BleScan()");

        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        mBluetoothLeScanner = mBluetoothAdapter.getBluetoothLeScanner();
        Log.d(TAG, "BleScan() mBluetoothLeScanner = " + mBluetoothLeScanner);
        mScanSettings = new ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .setReportDelay(0L)     // 0L 이면 주기적 업데이트없이 1건씩 즉시 업데이트 , ms단위, 배치처리를 원하면 0 이외 값
                .build();


        if( mBluetoothLeScanner == null ) {
            Log.d(TAG, "doScanStart mBluetoothLeScanner = null");
            return ;
        } else {
            mBluetoothLeScanner.startScan(new ArrayList<ScanFilter>(), mScanSettings, mScanCallback);
        }

    }


    /**
     * Uses the scanner saved by startBleScan; when that was null, nothing was started and nothing
     * is stopped.
     */
    private void stopBleScan() {
        if( mBluetoothLeScanner == null ) {
            Log.d(TAG, "doScanStop mBluetoothLeScanner = null");
            return;
        } else {
            mBluetoothLeScanner.stopScan(mScanCallback);
        }
    }


    /**
     * The receiver is registered before the service starts, so broadcasts the started service
     * sends already have a listener. startService returns null when no service was found, and in
     * that case bindService is skipped. Exceptions are logged and swallowed.
     */
    private void startAndBindService() {
        Log.d(TAG, "doStartService()");
        try {
            registerActionReceiver();

            if( mServiceIntent != null ) {
                mServiceComponent = mContext.startService(mServiceIntent);
            }

            if( mServiceComponent != null ) {
                mContext.bindService(mServiceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
                // bindService 가 호출된 경우에만 unbind 대상으로 표시
                mBound = true;
            }
        } catch( Exception e ) {
            Log.e(TAG, "startAndBindService() exception", e);
        }
    }


    /**
     * Formats the current time with Korean date words and an AM/PM marker, then decodes the stored
     * block hex. Fewer than 3 bytes returns before the callback and before any store write.
     */
    private void saveParkingResult(AdvertiseInfo data) {
        String _strBlock;
        long now = System.currentTimeMillis();
        Date date = new Date(now);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy년 M월 d일 a h시 m분");
        String _strTime = simpleDateFormat.format(date);
        byte[] bytes = hexStringToByteArray(data.getUuidSource());
        if( bytes.length < 3 )
            return;

        _strBlock = decodeBlockCode(bytes);

        // The host is told before the store is updated, so a failure during the write still leaves
        // the callback delivered.
        mCallBack.ResultCallback(ACTION_PARKING_BLOCK, _strBlock, true);

        HashTableHelper.reservedF = _strBlock;
        HashTableHelper.reservedH = _strTime;
        //db업데이트
        mParkingDb.updateHashValue("Parking_Block", HashTableHelper.reservedF);
        mParkingDb.updateHashValue("Parking_Time", HashTableHelper.reservedH);

    }


    /**
     * Records shorter than 31 bytes give "". Otherwise bytes 9 to 24 are printed as lowercase hex,
     * with a dash after the 4th, 6th, 8th and 10th bytes, giving the 8-4-4-4-12 form. "%02x" on a
     * negative byte prints its unsigned value, for example -1 becomes "ff".
     */
    private String bytesToUuid(byte[] data) {
        if( data.length < 31 )
            return "";

        String _strUuid = "";

        for( int i = 9; i < 25; i++ ) {
            _strUuid += String.format("%02x", data[i]);
            int k = (i-8);
            if( k == 4 || k == 6 || k == 8 || k == 10) {
                _strUuid +=  "-";
            }
        }
        return _strUuid;
    }


    /**
     * Default values for a new table: the two sequence fields and Register_Success start at "0",
     * all others start empty.
     */
    private void resetSettings() {
        HashTableHelper.reservedA = "";
        HashTableHelper.reservedB = "";
        HashTableHelper.userId = "";
        HashTableHelper.reservedE = "0";
        HashTableHelper.reservedF = "";
        HashTableHelper.reservedG = "";
        HashTableHelper.reservedH = "";
        HashTableHelper.reservedI = "0";
        HashTableHelper.reservedJ = "0";
    }

    private void persistSettings() {
        //저장될 데이터에 값 삽입
        mParkingDb.insertHashValue("User_Dong", HashTableHelper.reservedA);
        mParkingDb.insertHashValue("User_Ho", HashTableHelper.reservedB);
        mParkingDb.insertHashValue("User_Id", HashTableHelper.userId);
        mParkingDb.insertHashValue("Register_Success", HashTableHelper.reservedE);
        mParkingDb.insertHashValue("Parking_Block", HashTableHelper.reservedF);
        mParkingDb.insertHashValue("service_end", HashTableHelper.reservedG);
        mParkingDb.insertHashValue("Parking_Time", HashTableHelper.reservedH);
        mParkingDb.insertHashValue("Parking_Advertise_Seq", HashTableHelper.reservedI);
        mParkingDb.insertHashValue("Alarm_Advertise_Seq", HashTableHelper.reservedJ);
    }


    /**
     * Writes the same nine keys that loadSettings reads, using update because persistSettings
     * created the rows.
     */
    private void saveSettings() {
        mParkingDb.updateHashValue("User_Dong", HashTableHelper.reservedA);
        mParkingDb.updateHashValue("User_Ho", HashTableHelper.reservedB);
        mParkingDb.updateHashValue("User_Id", HashTableHelper.userId);
        mParkingDb.updateHashValue("Register_Success", HashTableHelper.reservedE);
        mParkingDb.updateHashValue("Parking_Block", HashTableHelper.reservedF);
        mParkingDb.updateHashValue("service_end", HashTableHelper.reservedG);
        mParkingDb.updateHashValue("Parking_Time", HashTableHelper.reservedH);
        mParkingDb.updateHashValue("Parking_Advertise_Seq", HashTableHelper.reservedI);
        mParkingDb.updateHashValue("Alarm_Advertise_Seq", HashTableHelper.reservedJ);
    }

}

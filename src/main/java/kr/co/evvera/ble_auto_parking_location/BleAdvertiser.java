/*
 * Sends short BLE advertisements whose manufacturer payload carries a UUID built from a type
 * prefix and the 16-character HashTableHelper.userId. doAdvertise2 picks a packet builder by type
 * code and starts advertising with shared settings and callback. A main-looper task stops it after
 * 1000 ms, and stopping at once starts a base packet on a second advertiser for another 200 ms.
 * The user and alarm packets load a sequence counter from the HashTableHelper database, embed it,
 * then store the next value, so counting continues across instances. Static flags on
 * BluetoothService are cleared when each timer fires.
 */
package kr.co.evvera.ble_auto_parking_location;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.UUID;

public class BleAdvertiser {

    private static String LOG_TAG = "BleAdvertise";

    private AdvertiseSettings settings;

    private AdvertiseData advertiseData;

    /**
     * advertiser runs the typed packet and advertiserBackup runs the trailing base packet; both
     * start and stop through advertiseCallback.
     */
    private BluetoothLeAdvertiser advertiser = null;
    private BluetoothLeAdvertiser advertiserBackup = null;

    private Context context = null;
    /**
     * Both counters mirror values stored under Alarm_Advertise_Seq and Parking_Advertise_Seq, and
     * each is reloaded from storage before use.
     */
    private int alarmSeq = 0;
    private int parkingSeq = 0;
    private HashTableHelper dbHelper = null;


    public BleAdvertiser(Context context)
    {
        this.context = context;
        // Counters live in this database file. HashTableHelper.onCreate creates no table, so
        // without HashTable reads return an empty string and writes are dropped.
        dbHelper = new HashTableHelper(this.context, "parking_location.db", null, 1);
    }

    /**
     * Use AdvertiseData builder to construct the advertise packet.
     */
    private static AdvertiseData buildAdvertiseData(String uuid, short major, short minor, byte tx)  {

        /**
         * advertise packet data
         */
        byte [] advertPacket;
        // The 23 bytes are 2 header bytes, 16 UUID bytes, major and minor as 2-byte shorts, and 1
        // tx byte, written big-endian and filling the array exactly.
        advertPacket = new byte[23];

        ByteBuffer byteBuffer = ByteBuffer.wrap(advertPacket);
        byteBuffer.order(ByteOrder.BIG_ENDIAN);

        byteBuffer.put((byte) 0x02);
        byteBuffer.put((byte) 0x15);

        // UUID.fromString throws IllegalArgumentException unless every group is hexadecimal, so
        // each piece the callers concatenate, the user ID included, must be hex.
        byteBuffer.putLong(UUID.fromString(uuid).getMostSignificantBits());
        byteBuffer.putLong(UUID.fromString(uuid).getLeastSignificantBits());

        byteBuffer.putShort(major);
        byteBuffer.putShort(minor);

        byteBuffer.put(tx);

        /**
         * Manufacturer ID
         */
        int manufacturerId = 0x4C;

        /**
         * Manufacturer unique value
         */
        byte [] manufacturerUniqueData = advertPacket;


        AdvertiseData.Builder dataBuilder = new AdvertiseData.Builder();
        // The whole 23-byte array, header bytes included, becomes the manufacturer-specific data
        // under ID 0x4C.
        dataBuilder.addManufacturerData(manufacturerId, manufacturerUniqueData);

        return dataBuilder.build();
    }

    private void advanceParkingSeq() {
        // The counter runs 0 to 256 inclusive: an increment to 257 wraps to 0.
        if (++this.parkingSeq > 256)
        {
            this.parkingSeq = 0;
        }
        // Each call appends a new row rather than updating one, so loadParkingSeq depends on
        // getHashValue returning the last matching row it reads.
        this.dbHelper.insertHashValue("Parking_Advertise_Seq", "" + this.parkingSeq);
    }

    private String formatAlarmSeq() {
        // Only the last two decimal digits fit the UUID's first group: seq 137 gives "37" and seq
        // 5 gives "05".
        return String.format("%02d", this.alarmSeq % 100);
    }

    private void advanceAlarmSeq() {
        if (++this.alarmSeq > 256)
        {
            this.alarmSeq = 0;
        }
        this.dbHelper.insertHashValue("Alarm_Advertise_Seq", "" + this.alarmSeq);
    }

    private AdvertiseData makeParkingAdvertiseData() {
        // The ID fills the UUID's last two groups (4 + 12 characters), so it must be exactly 16
        // characters. Otherwise a toast is shown and the null result makes doAdvertise2 return
        // false.
        if (HashTableHelper.userId.length() != 16) {
            Toast.makeText(this.context, "사용자 ID 정보 길이가 맞지 않습니다.16자리 ID 정보를 입력하세요.", Toast.LENGTH_LONG).show();
            Log.d(LOG_TAG, "사용자 ID 정보 길이가 맞지 않습니다.16자리 ID 정보를 입력하세요.");
            return null;
        }

        // Produces F7150000-0000-00EE-<id 0..3>-<id 4..15>. Major and minor stay 0, and no counter
        // is read or changed.
        String uuidSource = "F71500" + "00" +
                "-0000-00EE-" + HashTableHelper.userId.substring(0,4) + "-" +
                HashTableHelper.userId.substring(4);

        AdvertiseData data = this.buildAdvertiseData(uuidSource,
                (short) 0,
                (short) 0,
                (byte) 0xC5);

        Log.d(LOG_TAG, "makeAdvertiseDataParking() advertiseData: " + data);

        return data;
    }

    private int loadParkingSeq() {
        String parking_advertise_seq = this.dbHelper.getHashValue("Parking_Advertise_Seq");
        // An empty string means either no stored row or a swallowed database error; in both cases
        // the counter starts at 0.
        if (!parking_advertise_seq.equals("")) {
            return Integer.parseInt(parking_advertise_seq);
        } else {
            return 0;
        }
    }

    private AdvertiseData makeAlarmAdvertiseData() {
        if (HashTableHelper.userId.length() != 16) {
            Toast.makeText(this.context, "사용자 ID 정보 길이가 맞지 않습니다.16자리 ID 정보를 입력하세요.", Toast.LENGTH_LONG).show();
            Log.d(LOG_TAG, "사용자 ID 정보 길이가 맞지 않습니다.16자리 ID 정보를 입력하세요.");
            return null;
        }

        // The counter is reloaded on every call so it continues from the last stored value, even
        // across restarts.
        this.alarmSeq = this.loadAlarmSeq();

        // With alarmSeq 37 this yields F7313700-0000-00EE-<id 0..3>-<id 4..15>.
        String uuidSource = "F731" + this.formatAlarmSeq() + // alarm_seq
                "00" +
                "-0000-00EE-" + HashTableHelper.userId.substring(0,4) + "-" +
                HashTableHelper.userId.substring(4);

        // Minor carries the full counter (up to 256), while the UUID carries only its last two
        // digits.
        AdvertiseData data = this.buildAdvertiseData(uuidSource,
                (short) 0,
                (short) this.alarmSeq,
                (byte) 0xC5);

        // Advancing after the build means this packet carries the loaded value and the next call
        // gets that value plus one.
        this.advanceAlarmSeq(); // alarm_seq 값 1 증가시키기

        return data;
    }

    private int loadAlarmSeq() {
        String alarm_advertise_seq = this.dbHelper.getHashValue("Alarm_Advertise_Seq");
        if (!alarm_advertise_seq.equals("")) {
            return Integer.parseInt(alarm_advertise_seq);
        } else {
            return 0;
        }
    }

    /**
     * No ID length check here. It is reached only from advertiseBriefly, after doAdvertise2 has
     * started a typed packet.
     */
    private AdvertiseData makeBaseAdvertiseData() {
        String uuidSource = "F0000000" +
                "-0000-00EE-" + HashTableHelper.userId.substring(0,4) + "-" +
                HashTableHelper.userId.substring(4);

        AdvertiseData data = this.buildAdvertiseData(uuidSource,
                (short) 0,
                (short) 0,
                (byte) 0xC5);

        return data;
    }

    /**
     * Built fresh for each start; the same settings are used for both the typed packet and the
     * base packet.
     */
    private AdvertiseSettings buildAdvertiseSettings() {

        AdvertiseSettings.Builder settingsBuilder = new AdvertiseSettings.Builder();

        settingsBuilder.setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY);//set advertise mode to control the advertising power and latency
        settingsBuilder.setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_MEDIUM);//set advertise TX power level to control the transmission power level for the advertising
        settingsBuilder.setConnectable(true);//set whether the advertisement type should be connectable or non-connectable.

        return  settingsBuilder.build();
    }

    /**
     * Stops the typed packet by its callback, then immediately starts the 200 ms base packet.
     */
    private void stopAdvertising() {
        this.advertiser.stopAdvertising(this.advertiseCallback);
        this.advertiseBriefly();
    }

    /**
     * Both advertisers share this instance, and stopAdvertising is matched by callback. It only
     * logs start failures and takes no recovery step.
     */
    private AdvertiseCallback advertiseCallback = new AdvertiseCallback()
    {
        @Override
        public void onStartFailure(int errorCode) {

            Log.e(LOG_TAG, "Advertising onStartFailure: " + errorCode);

            switch(errorCode)
            {
                case ADVERTISE_FAILED_FEATURE_UNSUPPORTED:
                    Log.d(LOG_TAG, "onStartFailure=[ADVERTISE_FAILED_FEATURE_UNSUPPORTED]:이 기능은이 플랫폼에서 지원되지 않습니다.");
                    break;
                case ADVERTISE_FAILED_ALREADY_STARTED:
                    Log.d(LOG_TAG, "onStartFailure=[ADVERTISE_FAILED_ALREADY_STARTED]:Advertise가 이미 시작으로 Advertise를 시작하지 못했습니다.");
                    break;
                case ADVERTISE_FAILED_DATA_TOO_LARGE:
                    Log.d(LOG_TAG, "onStartFailure=[ADVERTISE_FAILED_DATA_TOO_LARGE]:Advertise되는 Advertise 데이터가 31 바이트보다 큰 경우로 Advertise를 시작하지 못했습니다.");
                    break;
                case ADVERTISE_FAILED_INTERNAL_ERROR:
                    Log.d(LOG_TAG, "onStartFailure=[ADVERTISE_FAILED_INTERNAL_ERROR]:작업이 내부 오류로 인해 실패했습니다.");
                    break;
                case ADVERTISE_FAILED_TOO_MANY_ADVERTISERS:
                    Log.d(LOG_TAG, "onStartFailure=[ADVERTISE_FAILED_TOO_MANY_ADVERTISERS]:어떤 Advertise 인스턴스를 사용할 수 없기 때문에 Advertise를 시작하지 못했습니다.");
                    break;
            }

            super.onStartFailure(errorCode);
        }


        @Override
        public void onStartSuccess(AdvertiseSettings settingsInEffect) {
            super.onStartSuccess(settingsInEffect);
        }
    };

    public AdvertiseData makeUserAdvertiseData(AdvertiseInfo advertiseInfo) {
        if (HashTableHelper.userId.length() != 16) {
            Toast.makeText(this.context, "사용자 ID 정보 길이가 맞지 않습니다.16자리 ID 정보를 입력하세요.", Toast.LENGTH_LONG).show();
            Log.d(LOG_TAG, "사용자 ID 정보 길이가 맞지 않습니다.16자리 ID 정보를 입력하세요.");
            return null;
        }

        // block1 is the first four characters and block2 the rest. "ABCDEF" gives
        // F714ABCD-EF00-00EE-<id 0..3>-<id 4..15>.
        String block1 = advertiseInfo.getUuidSource().substring(0,4);
        String block2 = advertiseInfo.getUuidSource().substring(4);

        Log.d(LOG_TAG, "_strUserId = " + HashTableHelper.userId);
        Log.d(LOG_TAG, "_strBlock1 = " + block1);
        Log.d(LOG_TAG, "_strBlock2 = " + block2);

        String uuidSource = "F714" +
                block1 +
                "-" +
                block2 + "00" +
                "-00EE-" + HashTableHelper.userId.substring(0,4) + "-" +
                HashTableHelper.userId.substring(4);

        // Loads the stored parking counter into the field and uses it as minor; advanceParkingSeq
        // then stores the next value.
        AdvertiseData data = this.buildAdvertiseData(uuidSource,
                (short) 0,
                (short) (this.parkingSeq = this.loadParkingSeq()),
                (byte) 0xC5);

        this.advanceParkingSeq();

        return data;
    }

    private void advertiseBriefly()
    {
        // Held in its own field so the timer below stops this advertiser without touching the one
        // doAdvertise2 set.
        this.advertiserBackup = BluetoothAdapter.getDefaultAdapter().getBluetoothLeAdvertiser();

        AdvertiseSettings advertiseSettings = this.buildAdvertiseSettings();
        AdvertiseData data = this.makeBaseAdvertiseData();
        this.advertiserBackup.startAdvertising(advertiseSettings, data, advertiseCallback);

        Handler handler = new Handler(Looper.getMainLooper());

        // After 200 ms, stops the base packet and clears BluetoothService.parkingRequested.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                advertiserBackup.stopAdvertising(advertiseCallback);
                BluetoothService.parkingRequested = false;
            }
        }, 200);
    }

    public boolean doAdvertise2(int advertiseType, AdvertiseInfo advertiseInfo){
        this.advertiser = BluetoothAdapter.getDefaultAdapter().getBluetoothLeAdvertiser();

        // 2001 is parking, 2002 is user and 2003 is alarm. Any other code leaves advertiseData as
        // the previous call set it (null on the first call), and advertiseInfo is read only for
        // 2002.
        switch (advertiseType) {
            case 2001:
                this.advertiseData = this.makeParkingAdvertiseData();
                break;
            case 2002:
                this.advertiseData = this.makeUserAdvertiseData(advertiseInfo);
                break;
            case 2003:
                this.advertiseData = this.makeAlarmAdvertiseData();
                break;
        }

        this.settings = this.buildAdvertiseSettings();

        // A null advertiseData here means the ID length check failed. Only the first null of the
        // three is logged.
        if (advertiser == null || settings == null || advertiseData == null){
            if (advertiser == null) {
                Log.d(LOG_TAG, "doAdvertise() mAdvertiser = " + advertiser);
            } else if (settings == null) {
                Log.d(LOG_TAG, "doAdvertise() mAdvertiseSettings = " + settings);
            } else {
                Log.d(LOG_TAG, "doAdvertise() mAdvertiseData = " + advertiseData);
            }
            return false;
        }

        this.advertiser.startAdvertising(settings, advertiseData, advertiseCallback);


        Log.w(LOG_TAG, "mAdvertiseData = " + this.advertiseData);

        Handler handler = new Handler(Looper.getMainLooper());
        // The full sequence is the typed packet for 1000 ms, then the base packet for 200 ms.
        // isBound is cleared when the first phase ends.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopAdvertising();
                BluetoothService.isBound = false;
            }
        }, 1000);

        return true;
    }

}

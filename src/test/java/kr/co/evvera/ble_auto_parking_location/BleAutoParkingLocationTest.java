/*
 * Runs BleAutoParkingLocation against hand-built iBeacon scan results and reads back what it
 * advertises, broadcasts and reports through its callback. Before each test, radioOn grants the
 * Bluetooth permissions and enables the adapter. The tests play the system's part for the
 * auto-started BluetoothService, scan without that service, and check that alarm frames carry a
 * count stored across instances.
 */
package kr.co.evvera.ble_auto_parking_location;

import static android.Manifest.permission.BLUETOOTH_ADVERTISE;
import static android.Manifest.permission.BLUETOOTH_CONNECT;
import static android.Manifest.permission.BLUETOOTH_SCAN;
import static android.os.Looper.getMainLooper;
import static kr.co.evvera.ble_auto_parking_location.BleAutoParkingLocation.ACTION_PARKING_BLOCK;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.ComponentName;
import android.content.Intent;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** Parking location over BLE; Robolectric's Bluetooth shadows are the radio, the test feeds its scan results. */
@RunWith(RobolectricTestRunner.class)
public class BleAutoParkingLocationTest {
    /**
     * Sixteen hex digits; the assertions expect them as the advertised UUID's last two groups,
     * 0123-456789abcdef.
     */
    private static final String USER = "0123456789abcdef";
    private final Application app = RuntimeEnvironment.getApplication();
    private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    private final List<String> results = new ArrayList<>();
    /**
     * Records each report as action=data and ignores the third argument, so the assertions can
     * compare a single list.
     */
    private final BleAutoParkingLocation.CallBack callBack = (action, data, r) -> results.add(action + "=" + data);

    @Before
    public void radioOn() {
        shadowOf(app).grantPermissions(BLUETOOTH_SCAN, BLUETOOTH_CONNECT, BLUETOOTH_ADVERTISE);
        // Android 12 and later require these three permissions for scanning, connecting and
        // advertising.
        shadowOf(adapter).setEnabled(true);
    }

    /** An iBeacon frame as the radio reports it: uuid at bytes 9-24, major 25-26, minor 27-28. */
    private ScanResult beacon(String uuid, int major, int minor) {
        UUID u = UUID.fromString(uuid);
        // Before the UUID come a flags structure (2, 1, 6), then a manufacturer-data structure of
        // length 26 holding company id 0x004C (little-endian) and the iBeacon type bytes 0x02
        // 0x15. The 31-byte buffer leaves bytes 29 and 30 zero, so the last byte counted by the
        // length reads 0, and the trailing zero ends parsing.
        ByteBuffer b = ByteBuffer.allocate(31).put(new byte[] {2, 1, 6, 26, (byte) 0xFF, 0x4C, 0, 2, 0x15});
        b.putLong(u.getMostSignificantBits()).putLong(u.getLeastSignificantBits()).putShort((short) major).putShort((short) minor);
        return new ScanResult(adapter.getRemoteDevice("00:11:22:33:44:55"), ScanRecord.parseFromBytes(b.array()), -60, 0);
    }

    /** Hands the frame to the callback the code registered with the scanner. */
    private void hear(ScanResult result) {
        for (ScanCallback callback : shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks()) {
            // Callback type 1 is ScanSettings.CALLBACK_TYPE_ALL_MATCHES; every registered callback
            // gets the result, so the test needn't know which one the code holds.
            callback.onScanResult(1, result);
        }
    }

    private String advertisedUuid() {
        byte[] frame = shadowOf(adapter.getBluetoothLeAdvertiser()).getLastAdvertisingData().getManufacturerSpecificData().get(0x4C);
        // The parsed manufacturer data drops the two company-id bytes, so the frame starts at 0x02
        // 0x15; offset 2 skips those two bytes to reach the 16 UUID bytes.
        ByteBuffer b = ByteBuffer.wrap(frame, 2, 16);
        return new UUID(b.getLong(), b.getLong()).toString();
    }

    @Test
    public void autoStartedServiceScansAdvertisesAndBroadcastsTheBlock() {
        // The system's part: the service that startService names, its binder, and its listing as running.
        ServiceController<BluetoothService> service = Robolectric.buildService(BluetoothService.class).create();
        ComponentName name = new ComponentName(app, BluetoothService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(name, service.get().onBind(null));
        BleAutoParkingLocation parking = new BleAutoParkingLocation(app, "101", "1001", USER, callBack, "Bell", "", 0, 0);

        // The shadow only records the startService intent, so the test checks its component and
        // then delivers it to the service by hand.
        parking.onAutoStart();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(name, started.getComponent());
        service.withIntent(started).startCommand(0, 1);
        // Lists the service as running, so an ActivityManager query for running services finds it.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = name;
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(List.of(running));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));

        parking.onParkingSend();
        shadowOf(getMainLooper()).idle();
        // Major 0x21 and minor 0x0B05 reappear in the expected advertised UUID right after its
        // f714 prefix: f714 21 0b-05 00.
        hear(beacon("75706973-2d69-6f73-2d70-61726b696e67", 0x21, 0x0B05));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));

        assertEquals("f714210b-0500-00ee-0123-456789abcdef", advertisedUuid());
        Intent block = shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> ACTION_PARKING_BLOCK.equals(i.getAction())).findFirst().get();
        // The same block string arrives both as the broadcast's keyString extra and as the
        // callback's data.
        assertEquals("C1-B05", block.getStringExtra("keyString"));
        assertEquals(List.of(ACTION_PARKING_BLOCK + "=C1-B05"), results);
        parking.onAutoEnd();
        shadowOf(getMainLooper()).idle();
    }

    /** Made without user info (the five-argument form), onStart still starts the service. */
    @Test
    public void withoutUserInfoOnStartStartsTheService() {
        new BleAutoParkingLocation(app, "Bell", "", 0, 0).onStart();
        assertEquals(new ComponentName(app, BluetoothService.class), shadowOf(app).getNextStartedService().getComponent());
    }

    @Test
    public void withoutTheServiceParkingSendScansThreeSecondsItself() {
        BleAutoParkingLocation parking = new BleAutoParkingLocation(app, "101", "1001", USER, callBack, "Bell", "", 0, 0);

        parking.onParkingSend();
        // This beacon has other digits where 210b sits and zeros where USER belongs. The expected
        // result matches the second beacon, whose UUID ends in USER.
        hear(beacon("f7110a0b-0500-01ee-0000-000000000000", 0, 0)); // another user's beacon, heard first
        hear(beacon("f711210b-0500-01ee-" + USER.substring(0, 4) + "-" + USER.substring(4), 0, 7));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals("f714210b-0500-00ee-0123-456789abcdef", advertisedUuid());
        assertEquals(List.of(ACTION_PARKING_BLOCK + "=C1-B05"), results);
    }

    /** Each alarm carries the stored count, the same in the UUID and in minor, and advances it. */
    @Test
    public void alarmsCarryTheStoredSequenceInUuidAndMinor() {
        new BleAutoParkingLocation(app, "101", "1001", USER, callBack, "Bell", "", 0, 0).onAlarmSend(); // an earlier visit stores 1
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        BleAutoParkingLocation parking = new BleAutoParkingLocation(app, "101", "1001", USER, callBack, "Bell", "", 0, 0);
        // The new instance starts from the stored 1, so for seq 1 the expected UUID begins
        // f7310100 and for seq 2 it begins f7310200.
        for (int seq = 1; seq <= 2; seq++) {
            parking.onAlarmSend();
            byte[] frame = shadowOf(adapter.getBluetoothLeAdvertiser()).getLastAdvertisingData().getManufacturerSpecificData().get(0x4C);
            assertEquals(String.format("f731%02d00-0000-00ee-0123-456789abcdef", seq), advertisedUuid());
            // Minor sits at frame offset 20, after 2 type bytes, 16 UUID bytes and 2 major bytes,
            // and is read big-endian.
            assertEquals(seq, ByteBuffer.wrap(frame, 20, 2).getShort());
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
    }
}

package kr.co.evvera.ble_auto_parking_location;

/**
 * Resource ids of the BLE parking library's own resources (src/main/res-ble). Their ids are fixed
 * here, outside the app R's ranges; the build pins them in aapt's output.
 */
public final class R {

    private R() {
    }

    public static final class layout {
        /** Foreground-service notification view of BluetoothService. */
        public static int notify = 0x7f0b00e0;

        private layout() {
        }
    }

    public static final class id {
        public static int imageview_icon = 0x7f080430;
        public static int textview_subject = 0x7f080431;
        public static int textview_content = 0x7f080432;

        private id() {
        }
    }
}

package hea.iot.smarthome.app.hillstate.common.error;

/**
 * Reported to Crashlytics as a non-fatal when the integrity or root check refuses the device.
 */
public class RootedException extends Exception {

    public RootedException(String message) {
        super(message);
    }
}

package hea.iot.smarthome.app.hillstate.common.interfaces;

/**
 * Result of a location lookup: longitude first, then latitude. A failed lookup gives false, 0, 0.
 */
public interface OnLocationListener {
    void onLocationListener(boolean result, double longitude, double latitude);
}

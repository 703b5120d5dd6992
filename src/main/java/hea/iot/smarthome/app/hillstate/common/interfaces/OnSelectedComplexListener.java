package hea.iot.smarthome.app.hillstate.common.interfaces;

/**
 * Reports the code of the complex picked in the complex popup.
 */
public interface OnSelectedComplexListener {
    void onSelectedComplexListener(String complexCode);
}

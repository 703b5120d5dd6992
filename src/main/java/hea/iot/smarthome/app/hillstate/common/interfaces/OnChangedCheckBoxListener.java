package hea.iot.smarthome.app.hillstate.common.interfaces;

/**
 * Reports a list row's check box changing to isChecked.
 */
public interface OnChangedCheckBoxListener {
    void onChangedCheckBox(boolean isChecked, int position);
}

package hea.iot.smarthome.app.hillstate.common.interfaces;

/**
 * Reports the soft keyboard being shown (true) or hidden (false).
 */
public interface OnKeyBoardListener {
    void onKeyboardListener(boolean isShow);
}

package hea.iot.smarthome.app.hillstate.common.interfaces;

/**
 * Result of a dialog: success with an optional value, cancel, or failure with a message. Which of
 * them a button reports is up to each dialog.
 */
public interface OnDialogResultListener {
    void resultSuccess(String result);

    void resultCancel();

    void resultFailure(String result);
}

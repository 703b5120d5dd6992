package hea.iot.smarthome.app.hillstate.common.interfaces;

/**
 * Reports whether the user has agreed to the terms that were checked.
 */
public interface OnTermsFinishedListener {
    void onTermsFinished(boolean isAgreed);
}

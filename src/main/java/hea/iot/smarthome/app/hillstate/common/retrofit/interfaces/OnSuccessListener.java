package hea.iot.smarthome.app.hillstate.common.retrofit.interfaces;

/**
 * Receives the parsed body of a 2xx reply. The body is null when the reply was empty.
 */
public interface OnSuccessListener<T> {
    void onSuccess(T result);
}

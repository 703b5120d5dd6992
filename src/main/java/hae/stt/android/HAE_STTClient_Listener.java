/*
 * Callbacks HAE_STTClient invokes for readiness, microphone level, results and integer error
 * codes.
 */
package hae.stt.android;

public interface HAE_STTClient_Listener {

    public void onSTTReady();

    public void onSTTRecord();

    public void onSTTMicVolume(double volume);

    public HAE_STTClient_Response onSTTResult(HAE_STTClient_Response response);

    public void onSTTError(int errorCode);

}

/*
 * Holds one recognized string and the integer codes passed to onSTTError. The codes are grouped by
 * tens: 10s for network, 20s for audio, 30 for authorization and 40s for recognition.
 */
package hae.stt.android;

public class HAE_STTClient_Response {

    public static int ERROR_NETWORK_INITIALIZE = 10;
    public static int ERROR_NETWORK_RELEASE = 11;
    public static int ERROR_NETWORK_READ = 12;
    public static int ERROR_NETWORK_WRITE = 13;
    public static int ERROR_INVALID_PACKET = 14;
    public static int ERROR_STT_REJECTED_TOO_FAST_RECONNECT = 15;
    public static int ERROR_AUDIO_INITALIZE = 20;
    public static int ERROR_AUDIO_RELEASE = 21;
    public static int ERROR_AUDIO_PERMISSION = 22;
    public static int ERROR_AUTHORIZATION = 30;

    public static int ERROR_STT_INVALID_RESULT = 40;
    public static int ERROR_STT_TIMEOUT = 41;

    private String recognizedString;

    // ------------------------ method --------------------------------//

    public HAE_STTClient_Response() { }


    /**
     * Protected, so only classes in this package or subclasses can set the result.
     */
    protected void setRecognizedString(String rc_result) {
        recognizedString = rc_result;
    }

    public String getRecognizedString() {
        return recognizedString;
    }

}

/*
 * Integer codes used by the TTS classes: 10–14, 40 and 41 are errors, 20–22 and 30 are states.
 * TtsAudioPlayer sends ERROR_STREAM through onTTSError.
 */
package hae.tts.android;

public class TtsErrorCodes {

    public static int ERROR_INIT = 10;
    public static int ERROR_NETWORK = 11;
    public static int ERROR_SERVER = 12;
    public static int ERROR_AUDIO = 13;
    public static int ERROR_FILE = 14;

    public static int STATE_IDLE = 20;
    public static int STATE_LOADING = 21;
    public static int STATE_READY = 22;

    public static int STATE_PLAYING = 30;

    public static int ERROR_TIMEOUT = 40;
    public static int ERROR_STREAM = 41;
}

/*
 * Callbacks that report when speech playback starts, finishes, stops or fails.
 */
package hae.tts.android;

public interface HAE_TTSClient_Listener {

    public void onTTSStart();

    public void onTTSResult();

    public void onTTSStop();

    public void onTTSError(int errorCode);
}

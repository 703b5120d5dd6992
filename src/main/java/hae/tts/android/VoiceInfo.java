package hae.tts.android;

/**
 * One voice of the TTS engine, as VoiceCatalog builds it: language tag, voice id, voice name,
 * speaking style and a display string such as "Yujin (Korean)". TtsAudioPlayer passes the id and
 * the style on to the engine.
 */
public class VoiceInfo {
    private final String language;
    private final int voiceId;
    private final String voiceName;
    private final int voiceStyle;
    private final String info;

    public VoiceInfo(String language, int vId, String voiceName, int vStyle, String info) {
        this.language = language;
        this.voiceId = vId;
        this.voiceName = voiceName;
        this.voiceStyle = vStyle;
        this.info = info;
    }

    public int getVoiceId() {
        return voiceId;
    }

    public int getVoiceStyle() {
        return voiceStyle;
    }

    @Override
    public String toString() {
        return info;
    }
}

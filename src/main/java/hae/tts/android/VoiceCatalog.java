/*
 * Keeps one lazily created catalog of twenty VoiceInfo entries, one for each listed pair of voice
 * id and style. Every entry comes from createVoice, so all share the name Yujin, language ko-kr
 * and label "Yujin (Korean)"; only the id and style differ.
 */
package hae.tts.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Locale;

class VoiceCatalog {
    private static VoiceCatalog instance = null;
    private Context context;
    private ArrayList<VoiceInfo> voices;

    private void populateVoices() {
        this.voices = new ArrayList();
        this.voices.add(createVoice(0, 0));
        this.voices.add(createVoice(0, 1));
        this.voices.add(createVoice(0, 2));
        this.voices.add(createVoice(0, 3));
        this.voices.add(createVoice(0, 4));
        this.voices.add(createVoice(0, 6));
        this.voices.add(createVoice(0, 10));
        this.voices.add(createVoice(1, 0));
        this.voices.add(createVoice(1, 1));
        this.voices.add(createVoice(1, 2));
        this.voices.add(createVoice(1, 4));
        this.voices.add(createVoice(2, 0));
        this.voices.add(createVoice(2, 1));
        this.voices.add(createVoice(3, 0));
        this.voices.add(createVoice(3, 1));
        this.voices.add(createVoice(3, 2));
        this.voices.add(createVoice(4, 0));
        this.voices.add(createVoice(5, 0));
        this.voices.add(createVoice(6, 0));
        this.voices.add(createVoice(7, 0));
    }

    /**
     * The first caller's context is kept; later calls return the same catalog and ignore their
     * argument.
     */
    public static VoiceCatalog getInstance(Context context) {
        if (instance == null) {
            instance = new VoiceCatalog(context);
        }
        return instance;
    }

    private VoiceCatalog(Context context) {
        this.context = context;
        populateVoices();
    }

    /**
     * Builds a new entry on each call without checking the list, so any id and style pair is
     * accepted. Example: createVoice(3, 2) gives id 3, style 2 and the label Yujin (Korean).
     */
    public VoiceInfo createVoice(int vId, int vStyle) {
        String voiceName = "Yujin";
        String language = "ko-kr";
        String voiceInfoString = String.format(Locale.US, "%s (%s)", voiceName, "Korean");

        VoiceInfo voice = new VoiceInfo(language, vId, voiceName, vStyle, voiceInfoString);

        return voice;
    }
}

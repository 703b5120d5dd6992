/*
 * Speaks text for the app through one shared instance returned by getTTSSpeaker().
 * initialize(Activity) must run before speak(). On the local-engine path it copies certificate
 * assets into external storage and builds the PttsnetJava SSL context from those files; otherwise
 * it creates a TtsAudioPlayer with a catalog voice. On the local path, speak() writes tts.wav on a
 * background thread and plays it with MediaPlayer. Start, completion and stop go to the listener,
 * which must be set before speaking because it is called without a null check.
 */
package hae.tts.android;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.widget.Toast;

import com.bridetro.selvytts.PttsnetJava;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;

public class HAE_TTSClient implements TextToSpeech.OnInitListener, TextToSpeech.OnUtteranceCompletedListener {
    Activity activity;
    Context context;
    TextToSpeech tts;
    PttsnetJava engine;
    boolean ready = false;
    boolean speaking = false;

    String storageDir = "";
    /**
     * Player for the latest tts.wav, replaced on each synthesis and released by its own completion
     * listener, so it may still refer to a released player.
     */
    public MediaPlayer mediaPlayer = null;
    private HAE_TTSClient_Listener listener;
    private TtsAudioPlayer audioPlayer;
    private VoiceCatalog voiceCatalog;

    /**
     * Chooses the path in initialize(), setListener() and speak(): true uses PttsnetJava and
     * MediaPlayer, false uses TtsAudioPlayer.
     */
    private boolean useLocalEngine = true;

    /**
     * Streams only when the active network is connected or connecting. With no active or no
     * available network it shows a toast; in any other state it returns without doing anything.
     */
    private void streamOverNetwork(String text, boolean isStreaming) {
        boolean stream;
        int conn_type;
        ConnectivityManager connMgr = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

        if (networkInfo == null || !networkInfo.isAvailable()) {
            Toast.makeText(activity, "Please check your network.", Toast.LENGTH_SHORT).show();
        } else {
            NetworkInfo.State state = networkInfo.getState();

            stream = state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING;
            if (stream) {
                conn_type = networkInfo.getType();

                audioPlayer.isStreaming = isStreaming;
                audioPlayer.speak(text);
            }
        }
    }

    /**
     * Uses the Bundle overload of speak on the ring stream, with this object's hash code as the
     * utterance id. It sleeps one second on the calling thread first, and QUEUE_FLUSH drops
     * anything still queued.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void speakApi21(String ttsTemp) {
        String j = hashCode() + "";
        System.out.println("TTS ~:> ttsGreater21 Called!");
        Bundle b = new Bundle();
        b.putInt(TextToSpeech.Engine.KEY_PARAM_STREAM, AudioManager.STREAM_RING);

        try {
            Thread.sleep(1000);
        } catch (InterruptedException ignored) {
        }

        tts.speak(ttsTemp, TextToSpeech.QUEUE_FLUSH, b, j);
    }

    /**
     * Passes parameters in a string map on the alarm stream, and every utterance carries the same
     * fixed id.
     */
    private void speakLegacy(String ttsTemp) {
        HashMap<String, String> params = new HashMap<String, String>();

        String id = "SOME MESSAGE";
        params.put(TextToSpeech.Engine.KEY_PARAM_STREAM, String.valueOf(AudioManager.STREAM_ALARM));
        params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, id);
        System.out.println("TTS ~:> ttsUnder20 Called!");

        tts.speak(ttsTemp, TextToSpeech.QUEUE_FLUSH, params);
    }

    /**
     * Copies every root asset whose name contains .crt, .key or .pem into <external files>/certs
     * so the engine can open them by path. Because contains() is used, "a.pem.bak" also matches.
     * Existing files are overwritten, and errors are logged, which can still leave a partial copy.
     */
    void copyCertificates() {
        File externalDir = activity.getExternalFilesDir(null);
        String path = externalDir != null ? externalDir.getAbsolutePath() : null;

        if (path == null) {
            Log.e("TTS", "Failed to initialize SSL resources.");
            return;
        }

        String certsStorage = String.format(Locale.US, "%s/certs", path);

        File file = new File(certsStorage);
        Log.e("TTS", !file.exists() ?
                (file.mkdirs() ? "SSL certificates resource storage is created." :
                        "Failed to create directory in storage") :
                "SSL certificates resource storage is already exist.");

        AssetManager am = activity.getAssets();
        FileOutputStream fos = null;
        InputStream is = null;

        try {
            // Lists names at the asset root only, so files in asset subfolders are not copied.
            String results[] = am.list("");

            if (results != null && results.length > 0) {
                for (String fileName : results) {
                    if (!fileName.contains(".crt") && !fileName.contains(".key") && !fileName.contains(".pem")) {
                        continue;
                    }

                    is = am.open(fileName);
                    byte[] buffer = new byte[is.available()];

                    File targetFile = new File(String.format(Locale.US, "%s/%s", certsStorage, fileName));
                    targetFile.exists();

                    fos = new FileOutputStream(targetFile);

                    while (true) {
                        int readCount = is.read(buffer);
                        if (readCount != -1) {
                            fos.write(buffer, 0, readCount);
                        } else {
                            break;
                        }
                    }

                    // Nulled after closing so the finally block does not close them again.
                    fos.close();
                    is.close();
                    fos = null;
                    is = null;
                }
            }
        } catch (Exception e) {
            Log.e("TTS", "Failed to copy SSL certificates.", e);
        } finally {
            try {
                if (is != null) {
                    is.close();
                    is = null;
                }
            } catch (Exception e) {
            }

            try {
                if (fos != null) {
                    fos.close();
                    fos = null;
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Builds the engine's SSL context from the client certificate, private key and root CA that
     * copyCertificates placed under <external files>/certs, so that copy must run first, as
     * initialize() does. Without external storage the engine is created but gets no SSL context.
     */
    void initEngine() {
        // Initialize Pttsnet Engine
        engine = new PttsnetJava();
        File externalDir = activity.getExternalFilesDir(null);
        storageDir = externalDir != null ? externalDir.getAbsolutePath() : null;

        if (storageDir == null) {
            Log.e("TTS", "Failed to initialize SSL resources.");
            return;
        }

        String clSlot = String.format(Locale.US, "%s/certs/%s", storageDir, TTS_CERT_FILE_NAME);
        String prSlot = String.format(Locale.US, "%s/certs/%s", storageDir, TTS_KEY_FILE_NAME);
        String caSlot = String.format(Locale.US, "%s/certs/%s", storageDir, TTS_CA_FILE_NAME);

        // Create the SSL context with the client certificate, its key and the root CA
        engine.PTTSNET_CREATE_SSL_CTX(clSlot, prSlot, caSlot, null);
    }

    static final String HOST = "tts-server.example";
    static final String PORT = "6789";

    /**
     * Request parameters passed in order to PTTSNET_FILE in synthesizeAndPlay, the same on every
     * call.
     */
    static final int SPEAKER = 0;
    static final int CHARSET = 1;
    static final int SFORMAT_WAV = 0x221;
    static final int CONN_TIMEOUT = 3;
    static final int READ_TIMEOUT = 3;
    static final int SPEED = -1;
    static final int PITCH = -1;
    static final int VOLUME = 300;
    static final int LANGUAGE = 0;
    static final int FLAG = 0;
    static final int CONTENT = -1;

    /**
     * Looked up under <external files>/certs by initEngine, so they must match asset names that
     * copyCertificates copies.
     */
    static final String TTS_CERT_FILE_NAME = "certificate_op_tts_client.crt";
    static final String TTS_KEY_FILE_NAME = "key_op_tts_client.key";
    static final String TTS_CA_FILE_NAME = "certificate_op_tts_root.crt";

    /**
     * Runs on a new thread because PTTSNET_FILE blocks on the network. Every call writes the same
     * tts.wav, so overlapping calls share one file. Any failure, including MediaPlayer.create
     * returning null, is logged and reported through onTTSResult.
     */
    void synthesizeAndPlay(final String text) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // The previous player is released before the new file is written, so a new
                    // call cuts off speech that is still playing.
                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                    }
                    engine.PTTSNET_FILE(HOST, PORT, CONN_TIMEOUT, READ_TIMEOUT, text,
                            storageDir + "/tts.wav", SPEAKER, LANGUAGE, SFORMAT_WAV, SPEED, PITCH,
                            VOLUME, FLAG, CONTENT, CHARSET);
                    Uri myUri = Uri.fromFile(new File(storageDir + "/tts.wav"));

                    mediaPlayer = MediaPlayer.create(activity, myUri);


                    mediaPlayer.start();

                    listener.onTTSStart();

                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            Log.d("TTS", "setOnCompletionListener");
                            listener.onTTSResult();

                            File wavFile = new File(storageDir + "/tts.wav");

                            // Deletes tts.wav only if this player is still the current one; if a
                            // later call has already replaced mediaPlayer, the file now holds the
                            // newer speech and is kept.
                            if (mp == mediaPlayer) {
                                wavFile.delete();
                            }

                            mp.release();
                        }
                    });
                } catch (Exception e) {
                    Log.e("TTS", "Failed to synthesize or play speech.", e);
                    listener.onTTSResult();
                }
            }
        };

        Thread mThread = new Thread(runnable);
        mThread.start();
    }

    /**
     * Keeps the activity used for storage paths, assets, toasts and MediaPlayer, then sets up the
     * engine chosen by useLocalEngine.
     */
    public void initialize(Activity activity) {
        this.activity = activity;

        if (useLocalEngine = useLocalEngine) {
            // Copy resources into storage, which can be accessible via File streams.
            copyCertificates();

            // Initialize TTS Engine
            initEngine();
        } else {
            // Initialize TTS Engine
            this.audioPlayer = new TtsAudioPlayer(activity);

            // The catalog singleton is built from the application context, but the player gets a
            // freshly created voice with id 0 and style 0.
            voiceCatalog = VoiceCatalog.getInstance(activity.getApplicationContext());
            VoiceInfo voice = voiceCatalog.createVoice(0,0);
            audioPlayer.setVoiceInfo(voice);
        }
    }

    /**
     * Created when the class loads; the private constructor keeps callers on this instance.
     */
    static HAE_TTSClient ttsClient = new HAE_TTSClient();

    /**
     * Only records the context and sets up no engine, so initialize(Activity) is still needed
     * before speaking.
     */
    public void initialize(Context context) {
        this.context = context;
    }

    private HAE_TTSClient() {
    }

    public static HAE_TTSClient getTTSSpeaker() {
        return ttsClient;
    }

    /**
     * MediaPlayer.isPlaying throws IllegalStateException on a released player, and the catch turns
     * that into false. Example: after playback ends, the completion listener releases the player
     * while mediaPlayer still refers to it, so this returns false.
     */
    public boolean isPlayingTTS() {
        if (mediaPlayer == null) return false;

        boolean status = false;

        try {
            status = mediaPlayer.isPlaying();
        } catch (Exception e) {
        }

        return status;
    }

    /**
     * On success, registers this object for utterance completion so each finished utterance
     * reaches onTTSResult.
     */
    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            tts.setOnUtteranceCompletedListener(this);
        }

        return;
    }

    @Override
    public void onUtteranceCompleted(String id) {
        listener.onTTSResult();
    }

    /**
     * Shuts down the platform engine and frees the streaming player's audio track, after which
     * that player cannot play.
     */
    public void release() {
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        if (audioPlayer != null) {
            audioPlayer.release();
        }
    }

    /**
     * The player exists only on the streaming path, so the listener is forwarded only there; on
     * the local path audioPlayer is null.
     */
    public void setListener(HAE_TTSClient_Listener listener) {
        this.listener = listener;
        if(!useLocalEngine) {
            audioPlayer.setListener(listener);
        }
    }

    public void speak(final String ttsTemp) {
        Log.e("TTS_TAG", "TTS result : " + ttsTemp);

        if(useLocalEngine) {
            // Invoke API for synthesizing.
            synthesizeAndPlay(ttsTemp);
        }
    }

    /**
     * Stops whichever output is active. If mediaPlayer was already released, stop() throws
     * IllegalStateException, which is swallowed, and onTTSStop is not called.
     */
    public void stop() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();

                listener.onTTSStop();
            } catch (Exception e) {
            }
        }

        if(audioPlayer != null) {
            audioPlayer.stopPlayback();
        }
        if (tts != null) {
            tts.stop();
        }
    }
}
